package org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu;

import org.d2002.mytrain.core.model.MyTrain.ContributorItem;
import org.eclipse.emf.common.util.EList;

/**
 * The measures of a decoder, contributed to each decoder by the SDMU part: the speed measured at
 * each step of its speed table.
 */
public interface DecoderMesuredItem extends ContributorItem, MesuredItem {
	EList<DMIReporting> getReporting();
}
