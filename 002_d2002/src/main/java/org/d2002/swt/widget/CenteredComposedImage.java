/*
 * Computes one overall size for a set of images and an offset for each image so that all of them
 * are drawn centred on one another. getSize fills the offsets, and getDrawPoints hands them back,
 * so getSize must run first.
 */
package org.d2002.swt.widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.edit.provider.ComposedImage;

public class CenteredComposedImage extends ComposedImage {

	List<Point> points = new ArrayList<Point>(); 
	
	public CenteredComposedImage(Collection<?> images) {
		super(images);
	}
	
	/**
	 * The result is the largest width and height. For example, sizes 16x16 and 8x8 give 16x16,
	 * with offsets (0,0) and (4,4).
	 */
	public Size getSize(Collection<? extends Size> imageSizes) {
		this.imageSizes = new ArrayList<Size>(imageSizes);

		Size result = new Size();
		points.clear();
		for (Size size : imageSizes) {
			result.width = Math.max(result.width, size.width);
			result.height = Math.max(result.height, size.height);
		}
		for (Size size : imageSizes) {
			Point point = new Point();
			point.x = (result.width - size.width) / 2;
			point.y = (result.height - size.height) / 2;
			points.add(point);
		}
		
		return result;
	}
	
	@Override
	public List<Point> getDrawPoints(Size size) {
		return points;
	}
}
