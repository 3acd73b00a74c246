/*
 * Shows an image held in an EMF attribute: the binder pushes each model value to setImage, and
 * createMenu adds an optional popup menu whose items write back through the binder. Copy puts the
 * bound image on the clipboard, and paste builds a new Image from clipboard data cached when the
 * menu opens. Delete stores null, and the file item loads an image picked in a file dialog. The
 * menu exists only once createMenu is called, and its enabled states are recomputed each time it
 * is shown.
 */
package org.d2002.mytrain.core.emf.ewidget;

import java.io.File;
import java.lang.reflect.Array;

import org.d2002.crossplatform.eclipse.swt.dnd.ClipboardHelper;
import org.d2002.crossplatform.eclipse.swt.widgets.FileDialogHelper;
import org.d2002.mytrain.core.Activator;
import org.d2002.mytrain.core.emf.ewidget.binder.BinderBindedControl;
import org.d2002.mytrain.core.emf.ewidget.binder.IBindedControl;
import org.d2002.swt.widget.AutosizeImage;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.edit.ui.EMFEditUIPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class EImage extends AutosizeImage implements IBindedControl<Image> {

	private BinderBindedControl<Image> imageBinder;

	//Constructor
	//=====================================================================
	/**
	 * Constructor pour creer un champ en binding avec un attribut EMF
	 * @param parent
	 * @param style
	 * @param eAttribute
	 */
	public EImage(Composite parent, int style, EAttribute eAttribute) {
		this(parent, style);
		// getBinder creates the binder lazily, so the attribute can be bound here before anything
		// else is set up.
		getBinder().setEStructuralFeatures(eAttribute);
	}
	
	public EImage(Composite parent, int style) {
		super(parent, style);
	}

	//Helper
	//=====================================================================
	@Override
	public BinderBindedControl<Image> getBinder(){
		if(imageBinder == null){
			imageBinder = new BinderBindedControl<Image>(this){
				@Override
				protected void notifyValueChangedGUI(Image value) {
					// Model changes reach the widget only through this override, including null
					// when the value is cleared.
					setImage(value);
				}
			};
		}
		return imageBinder;
	}

	//Menu
	private ImageData clipImageData;
	private ClipboardHelper clipboardHelper;
	private Menu menu;
	private MenuItem itemCopy;
	private MenuItem itemPaste;
	private MenuItem itemDelete;
	private MenuItem itemOpenFile;
	public void createMenu(){
		ISharedImages sharedImages = PlatformUI.getWorkbench().getSharedImages();
		clipboardHelper = new ClipboardHelper(getDisplay());

		menu = new Menu(getShell(), SWT.POP_UP);
		// The menu belongs to the shell, so it is disposed explicitly with this control rather
		// than living on until the shell closes.
		addDisposeListener(e -> menu.dispose());
		menu.addMenuListener(new MenuListener(){
			public void menuHidden(MenuEvent event) {
				System.out.println("hide");
			}
			public void menuShown(MenuEvent event) {
				// Cleared on every show, so paste never reuses data from an earlier clipboard
				// state.
				clipImageData = null;
				Object clipData = clipboardHelper.getImageDataContent();
				if(clipData instanceof ImageData){
					clipImageData = (ImageData) clipData;
				}
				
				if(clipImageData == null){
					// If the clipboard holds no image data, it is read again as a file list.
					clipData = clipboardHelper.getFileContent();
					if(clipData != null){
						try {
							// Array.get takes the first entry of whatever array type the clipboard
							// returns, and ImageData loads that path. An empty array, a non-array
							// or an unreadable file each throw and are swallowed, which leaves
							// paste disabled.
							clipImageData = new ImageData(Array.get(clipData,0).toString());
						} catch (Exception e) {
							// Not an image: there is nothing to paste.
						}
					}
				}
				itemPaste.setEnabled(clipImageData != null);
				// Copy and delete are offered only while an image is displayed.
				itemCopy.setEnabled(getImage() != null);
				itemDelete.setEnabled(getImage() != null);
			}
		});

		itemCopy = new MenuItem(menu, SWT.PUSH);
		itemCopy.setText(EMFEditUIPlugin.INSTANCE.getString("_UI_Copy_menu_item")); //$NON-NLS-1$
		itemCopy.setImage(sharedImages.getImage(ISharedImages.IMG_TOOL_COPY));
		itemCopy.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent event) {
				if(getBinder().getEValue() != null){
					try {
						// Copies the bound model value rather than the displayed image. Any
						// failure, such as a value of another type, is only logged.
						Image image = (Image) getBinder().getEValue();
						clipboardHelper.setImageDataContent(image.getImageData());
					} catch (Exception e) {
						Activator.logger.error(e);
					}
				}
			}
		});

		itemPaste = new MenuItem(menu, SWT.PUSH);
		itemPaste.setText(EMFEditUIPlugin.INSTANCE.getString("_UI_Paste_menu_item")); //$NON-NLS-1$
		itemPaste.setImage(sharedImages.getImage(ISharedImages.IMG_TOOL_PASTE));
		itemPaste.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent event) {
				if(clipImageData != null){
					try {
						// Built from the data captured when the menu was shown, not from the
						// clipboard at click time.
						getBinder().setEValue(new Image(Display.getDefault(),clipImageData),true);
					} catch (Exception e) {
						Activator.logger.error(e);
					}
				}
			}
		});

		itemDelete = new MenuItem(menu, SWT.PUSH);
		itemDelete.setText(EMFEditUIPlugin.INSTANCE.getString("_UI_Delete_menu_item")); //$NON-NLS-1$
		itemDelete.setImage(sharedImages.getImage(ISharedImages.IMG_ETOOL_DELETE));
		itemDelete.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent event) {
				try {
					getBinder().setEValue(null,true);
				} catch (Exception e) {
					Activator.logger.error(e);
				}
			}
		});
		
		itemOpenFile = new MenuItem(menu, SWT.PUSH);
		itemOpenFile.setText("Selectioner in fichier"); //$NON-NLS-1$
		itemOpenFile.setImage(sharedImages.getImage(ISharedImages.IMG_OBJ_FILE));
		itemOpenFile.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent event) {
				try {
					FileDialogHelper fileDialogHelper = new FileDialogHelper(getShell());
					File file = fileDialogHelper.openFileDialog("Veuillez selectionner l'image a afficher", new String[]{"C:/","*.jpg;*.png;*.bmp;*.gif"});
					// If no file was chosen, the model is left unchanged.
					if(file != null){
						// A file that fails to load as an image throws here, and the failure is
						// only logged.
						getBinder().setEValue(new Image(Display.getCurrent(),file.getAbsolutePath()),true);
					}
				} catch (Exception e) {
					Activator.logger.error(e);
				}
			}
		});
		
		// Attaches the menu so it pops up as this control's context menu.
		setMenu(menu);
	}
}
