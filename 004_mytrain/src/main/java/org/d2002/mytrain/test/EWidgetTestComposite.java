/*
 * Builds at run time a package with one class and shows each of the class's attributes in a
 * labelled row, with every control of that row bound to the same attribute. It then creates one
 * object, fills most of its attributes and hands it to the binder. Construction order matters:
 * row() replaces the current row, so the controls created after it belong to it, and attribute()
 * adds to the class, which must be complete before the object is created.
 */
package org.d2002.mytrain.test;

import java.net.URL;
import java.util.Date;

import org.d2002.mytrain.core.emf.ewidget.EBrowserString;
import org.d2002.mytrain.core.emf.ewidget.EBrowserURL;
import org.d2002.mytrain.core.emf.ewidget.EButtonBoolean;
import org.d2002.mytrain.core.emf.ewidget.ECombo;
import org.d2002.mytrain.core.emf.ewidget.EDateTime;
import org.d2002.mytrain.core.emf.ewidget.EImage;
import org.d2002.mytrain.core.emf.ewidget.EKnobBoolean;
import org.d2002.mytrain.core.emf.ewidget.EKnobInteger;
import org.d2002.mytrain.core.emf.ewidget.ELabel;
import org.d2002.mytrain.core.emf.ewidget.EOnOffButton;
import org.d2002.mytrain.core.emf.ewidget.ERGauge;
import org.d2002.mytrain.core.emf.ewidget.ERGaugeDouble;
import org.d2002.mytrain.core.emf.ewidget.EScaleDouble;
import org.d2002.mytrain.core.emf.ewidget.EScaleInteger;
import org.d2002.mytrain.core.emf.ewidget.ETextDouble;
import org.d2002.mytrain.core.emf.ewidget.ETextHexa;
import org.d2002.mytrain.core.emf.ewidget.ETextInteger;
import org.d2002.mytrain.core.emf.ewidget.ETextPrice;
import org.d2002.mytrain.core.emf.ewidget.ETextString;
import org.d2002.mytrain.core.emf.ewidget.EVGauge;
import org.d2002.mytrain.core.emf.ewidget.EVGaugeDouble;
import org.d2002.mytrain.core.emf.ewidget.widget.EObjectBindedComposite;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.d2002.swt.widget.knobman.Knob;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EStructuralFeatureImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * The E* controls that no page of the program shows, bound to one object of a small model made
 * here. The controls of a row share one attribute: a value changed in one of them is written to
 * the object and shown by the others; the buttons change the object from the program.
 */
public class EWidgetTestComposite extends EObjectBindedComposite<EObject> {

	/**
	 * The dynamic class; it must exist before the constructor body runs, because attribute() adds
	 * each feature to it.
	 */
	private final EClass essai = EcoreFactory.eINSTANCE.createEClass();
	private Composite row;

	public EWidgetTestComposite(Composite parent, int style) {
		super(parent, style);
		// Two columns: the title label and the row composite that row() creates beside it.
		setLayout(new GridLayout(2, false));
		EPackage ePackage = EcoreFactory.eINSTANCE.createEPackage();
		ePackage.setName("essai"); //$NON-NLS-1$
		essai.setName("Essai"); //$NON-NLS-1$
		ePackage.getEClassifiers().add(essai);
		// Ecore has no built-in data types for SWT images or URLs, so both are declared in the
		// package, named Image and URL after their classes.
		EDataType imageType = dataType(ePackage, Image.class);
		EDataType urlType = dataType(ePackage, URL.class);

		EAttribute texte = attribute("texte", EcorePackage.Literals.ESTRING); //$NON-NLS-1$
		row("Texte");
		size(new ETextString(row, SWT.BORDER, texte), 150, SWT.DEFAULT);
		size(new ELabel.ELabelString(row, SWT.NONE, texte), 150, SWT.DEFAULT);

		EAttribute entier = attribute("entier", EcorePackage.Literals.EINTEGER_OBJECT); //$NON-NLS-1$
		row("Entier");
		size(new ETextInteger(row, SWT.BORDER, entier), 80, SWT.DEFAULT);
		size(new ETextHexa(row, SWT.BORDER, entier), 80, SWT.DEFAULT);
		new EScaleInteger(row, SWT.HORIZONTAL, entier).setMaximum(99);
		size(new EKnobInteger(row, SWT.NONE, entier), 64, 64).setImage(Knob.KNOB_WHITE64);
		size(new ELabel.ELabelInteger(row, SWT.NONE, entier), 80, SWT.DEFAULT);

		EAttribute milliemes = attribute("milliemes", EcorePackage.Literals.EINTEGER_OBJECT); //$NON-NLS-1$
		row("Millièmes");
		size(new ETextInteger(row, SWT.BORDER, milliemes), 80, SWT.DEFAULT);
		size(new ERGauge(row, SWT.NONE, milliemes), 120, 120);
		size(new EVGauge(row, SWT.NONE, milliemes), 48, 120);

		EAttribute decimal = attribute("decimal", EcorePackage.Literals.EDOUBLE_OBJECT); //$NON-NLS-1$
		row("Décimal");
		size(new ETextDouble(row, SWT.BORDER, decimal), 80, SWT.DEFAULT);
		size(new ETextPrice(row, SWT.BORDER, decimal), 80, SWT.DEFAULT);
		EScaleDouble scaleDouble = new EScaleDouble(row, SWT.HORIZONTAL, decimal);
		scaleDouble.setRatio(10);
		scaleDouble.setMaximum(1000);
		size(new ERGaugeDouble(row, SWT.NONE, decimal), 120, 120);
		size(new EVGaugeDouble(row, SWT.NONE, decimal), 48, 120);
		size(new ELabel.ELabelDouble(row, SWT.NONE, decimal), 80, SWT.DEFAULT);

		EAttribute booleen = attribute("booleen", EcorePackage.Literals.EBOOLEAN_OBJECT); //$NON-NLS-1$
		row("Booléen");
		new EButtonBoolean(row, SWT.CHECK, booleen).setText("Actif");
		size(new EOnOffButton(row, SWT.NONE, booleen), 80, 24);
		size(new EKnobBoolean(row, SWT.NONE, booleen), 56, 56);

		EAttribute date = attribute("date", EcorePackage.Literals.EDATE); //$NON-NLS-1$
		row("Date");
		new EDateTime(row, SWT.DATE | SWT.BORDER, date);
		new EDateTime(row, SWT.TIME | SWT.BORDER, date);

		// Reuses the type of the state feature of the alarm instance class from the program's
		// model; both combos show the same attribute.
		EAttribute choix = attribute("choix", MyTrainPackage.Literals.ALARM_INSTANCE.getEStructuralFeature("state").getEType()); //$NON-NLS-1$
		row("Choix");
		new ECombo(row, SWT.NONE, choix, null);
		new ECombo(row, SWT.NONE, choix, null);

		EAttribute adresse = attribute("adresse", EcorePackage.Literals.ESTRING); //$NON-NLS-1$
		EAttribute lien = attribute("lien", urlType); //$NON-NLS-1$
		row("Adresse");
		size(new ETextString(row, SWT.BORDER, adresse), 300, SWT.DEFAULT);
		size(new EBrowserString(row, SWT.BORDER, adresse), 300, 100);
		Button open = new Button(row, SWT.PUSH);
		open.setText("Lien ←");
		size(new EBrowserURL(row, SWT.BORDER, lien), 300, 100);
		// Reads the address string and writes it as a URL into the link attribute, which the URL
		// browser shows; a null or unparsable address makes the URL constructor throw, and the
		// message goes to the tooltip instead of the object.
		open.addListener(SWT.Selection, e -> {
			try {
				getBinder().getEValue().eSet(lien, new URL((String) getBinder().getEValue().eGet(adresse)));
			} catch (Exception ex) {
				open.setToolTipText(ex.toString());
			}
		});

		EAttribute image = attribute("image", imageType); //$NON-NLS-1$
		row("Image");
		size(new EImage(row, SWT.BORDER, image), 64, 64);
		Button show = new Button(row, SWT.PUSH);
		show.setText("Image d'essai");
		// The system image belongs to the display, so writing it into the object leaves no image
		// for this code to dispose.
		show.addListener(SWT.Selection, e -> getBinder().getEValue().eSet(image, getDisplay().getSystemImage(SWT.ICON_INFORMATION)));
		Button clear = new Button(row, SWT.PUSH);
		clear.setText("Effacer");
		// Writes null, so the image attribute holds nothing.
		clear.addListener(SWT.Selection, e -> getBinder().getEValue().eSet(image, null));

		// Made only after the last attribute was added, so the object's class is complete; choix,
		// lien and image stay at their defaults.
		EObject object = EcoreUtil.create(essai);
		object.eSet(texte, "Essai"); //$NON-NLS-1$
		object.eSet(entier, 42);
		object.eSet(milliemes, 42000);
		object.eSet(decimal, 12.5);
		object.eSet(booleen, true);
		object.eSet(date, new Date());
		object.eSet(adresse, "data:text/html,<h3>Essai</h3>"); //$NON-NLS-1$
		// Binding comes last, so the binder receives the object with its values already set.
		getBinder().setModel(object);
	}

	/**
	 * Every call adds a new feature to the one class, so each name is used only once.
	 */
	private EAttribute attribute(String name, EClassifier type) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		// the objects of this class are dynamic: the bound controls check them against EObject
		((EStructuralFeatureImpl) attribute).setContainerClass(EObject.class);
		essai.getEStructuralFeatures().add(attribute);
		return attribute;
	}

	/**
	 * Adds a data type for a Java class to the package, named after the class's simple name.
	 */
	private static EDataType dataType(EPackage ePackage, Class<?> instanceClass) {
		EDataType dataType = EcoreFactory.eINSTANCE.createEDataType();
		dataType.setName(instanceClass.getSimpleName());
		dataType.setInstanceClass(instanceClass);
		ePackage.getEClassifiers().add(dataType);
		return dataType;
	}

	/**
	 * Starts a row: a title in the first column and a horizontal composite in the second,
	 * stretched across the width; the field now points at that composite, so later controls go
	 * into this row.
	 */
	private void row(String title) {
		new Label(this, SWT.NONE).setText(title);
		row = new Composite(this, SWT.NONE);
		row.setLayout(new RowLayout(SWT.HORIZONTAL));
		row.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	/**
	 * Gives a control width and height hints for the RowLayout of its row; SWT.DEFAULT leaves that
	 * dimension to the control. Returning the control keeps its type, so a call such as setImage
	 * can follow.
	 */
	private static <T extends Control> T size(T control, int width, int height) {
		control.setLayoutData(new RowData(width, height));
		return control;
	}
}
