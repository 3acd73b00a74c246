/*
 * Checks that E* controls made inside a page follow the model given to the page's BinderGUI: each
 * control shows its own feature of that model and writes edits back into it. setUp builds a
 * fixture display, a page composite on a shell, a page binder and a folder named Gare. Each test
 * creates its controls first, then sets a model, then compares the shown text with the model. The
 * tests also pin the limits of this hand-down: a change from another thread waits for the UI
 * queue, a nested bound panel and a control given its own model keep theirs, and a multi-feature
 * binder follows the value its parent binder holds.
 */
package org.d2002.mytrain.core.emf.ewidget.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.d2002.mytrain.core.emf.ewidget.EDateTime;
import org.d2002.mytrain.core.emf.ewidget.ETextInteger;
import org.d2002.mytrain.core.emf.ewidget.ETextString;
import org.d2002.mytrain.core.emf.ewidget.widget.EObjectBindedComposite;
import org.d2002.mytrain.core.model.MyTrain.AlarmInstance;
import org.d2002.mytrain.core.model.MyTrain.FileResourceDescriptor;
import org.d2002.mytrain.core.model.MyTrain.MyTrainFactory;
import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.d2002.mytrain.core.model.MyTrain.ObjectFolder;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EStructuralFeatureImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.rap.rwt.internal.lifecycle.PhaseId;
import org.eclipse.rap.rwt.testfixture.internal.Fixture;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * E* controls as a page binds them: the page's binder hands its model on to the controls inside it.
 */
public class BinderTest {

	private Display display;
	private Composite page;
	private BinderGUI<EObject> pageBinder;
	private ObjectFolder folder;

	@Before
	public void setUp() {
		// The RAP fixture has to be set up before a Display can be created; tearDown undoes it
		// after each test.
		Fixture.setUp();
		// as when the user's events are processed
		Fixture.fakePhase(PhaseId.PROCESS_ACTION);
		display = new Display();
		page = new Composite(new Shell(display), SWT.NONE);
		// The page binder shows nothing itself, so its UI hook is empty; its setModel is what the
		// controls of the page receive.
		pageBinder = new BinderGUI<EObject>(page) {
			@Override
			protected void notifyValueChangedGUI(EObject value) {
			}
		};
		folder = (ObjectFolder) EcoreUtil.create(MyTrainPackage.Literals.OBJECT_FOLDER);
		// The name the tests expect to see in a bound text field.
		folder.eSet(MyTrainPackage.Literals.OBJECT_FOLDER__NAME, "Gare");
	}

	@After
	public void tearDown() {
		Fixture.tearDown();
	}

	@Test
	public void textShowsTheFeatureAndWritesTheEditBack() {
		ETextString name = new ETextString(page, SWT.BORDER, MyTrainPackage.Literals.OBJECT_FOLDER__NAME);
		// The control exists before the model is set, so the page binder must reach controls
		// already under the page.
		pageBinder.setModel(folder);
		assertEquals("Gare", name.getText());

		// Setting the text stands for a user edit: it must land in the folder while the field
		// keeps the same text.
		name.setText("Dépôt");
		assertEquals("Dépôt", folder.eGet(MyTrainPackage.Literals.OBJECT_FOLDER__NAME));
		assertEquals("Dépôt", name.getText());
	}

	@Test
	public void aChangeMadeOnAnotherThreadIsShownOnTheUIThread() throws Exception {
		ETextString name = new ETextString(page, SWT.BORDER, MyTrainPackage.Literals.OBJECT_FOLDER__NAME);
		pageBinder.setModel(folder);
		// The change comes from a thread other than the UI thread, and join makes sure it is done
		// before the check, so the unchanged text shows the update is queued rather than applied
		// at once.
		Thread connector = new Thread(() -> folder.eSet(MyTrainPackage.Literals.OBJECT_FOLDER__NAME, "Remise"));
		connector.start();
		connector.join();
		assertEquals("Gare", name.getText());

		// readAndDispatch returns false once nothing is pending, so this loop runs every queued
		// runnable, the field's update included.
		while (display.readAndDispatch()) {
			// runs the pending notification
		}
		assertEquals("Remise", name.getText());
		assertEquals("Remise", folder.eGet(MyTrainPackage.Literals.OBJECT_FOLDER__NAME));
	}

	@Test
	public void aPanelMadeForAnotherKindOfObjectKeepsItsOwn() {
		// A bound panel with its own binder: that binder is not given the page model, so the
		// controls inside it stay unbound.
		EObjectBindedComposite<EObject> imagePanel = new EObjectBindedComposite<EObject>(page, SWT.NONE) {
		};
		ETextString fileName = new ETextString(imagePanel, SWT.BORDER,
				(EAttribute) MyTrainPackage.Literals.FILE_RESOURCE_DESCRIPTOR.getEStructuralFeature("fileName"));
		ETextString name = new ETextString(page, SWT.BORDER, MyTrainPackage.Literals.OBJECT_FOLDER__NAME);
		pageBinder.setModel(folder);
		assertEquals("Gare", name.getText());
		assertNull(imagePanel.getBinder().getModel());
		assertNull(fileName.getBinder().getModel());
	}

	@Test
	public void aModelGivenToTheControlIsNotReplacedByThePages() {
		ObjectFolder other = (ObjectFolder) EcoreUtil.create(MyTrainPackage.Literals.OBJECT_FOLDER);
		other.eSet(MyTrainPackage.Literals.OBJECT_FOLDER__NAME, "Atelier");
		ETextString name = new ETextString(page, SWT.BORDER, MyTrainPackage.Literals.OBJECT_FOLDER__NAME);
		// The control's own binder gets a model first; the page's later setModel must leave the
		// field at Atelier.
		name.getBinder().setModel(other);
		pageBinder.setModel(folder);
		assertEquals("Atelier", name.getText());
	}

	@Test
	public void withoutModelANumberShowsThePlaceholderThenTheEditIsStored() {
		EAttribute count = (EAttribute) MyTrainPackage.Literals.ALARM_INSTANCE.getEStructuralFeature("occurenceCount");
		ETextInteger text = new ETextInteger(page, SWT.BORDER, count);
		// With no model, forcing a notification makes the number field show its placeholder text.
		text.getBinder().forceNotification();
		assertEquals("<indefini>", text.getText());

		AlarmInstance instance = MyTrainFactory.eINSTANCE.createAlarmInstance();
		pageBinder.setModel(instance);
		// A new AlarmInstance has a count of 0, shown as the text 0; the typed 12 is then stored
		// as the Integer 12.
		assertEquals("0", text.getText());
		text.setText("12");
		assertEquals(12, instance.eGet(count));
	}

	@Test
	public void aMultiFeatureBinderWatchesTheValueOfItsParent() {
		BinderBindedControl<EObject> imageBinder = new BinderBindedControl<EObject>(page) {
			@Override
			protected void notifyValueChangedGUI(EObject value) {
			}
		};
		// This binder's value is the folder's image, the descriptor set just below.
		imageBinder.setEStructuralFeatures(MyTrainPackage.Literals.OBJECT_FOLDER__IMAGE);
		FileResourceDescriptor image = MyTrainFactory.eINSTANCE.createFileResourceDescriptor();
		folder.eSet(MyTrainPackage.Literals.OBJECT_FOLDER__IMAGE, image);
		imageBinder.setModel(folder);

		// Built on imageBinder, it watches the descriptor that binder holds and keeps, as its
		// value, the feature that last changed there, here fileName.
		BinderMultiFeature<EObject> changes = new BinderMultiFeature<EObject>(imageBinder) {
			@Override
			protected void notifyValueChangedGUI(EStructuralFeature value) {
			}
		};
		EStructuralFeature fileName = MyTrainPackage.Literals.FILE_RESOURCE_DESCRIPTOR.getEStructuralFeature("fileName");
		image.eSet(fileName, "gare.png");
		assertEquals(fileName, changes.getEValue());
	}

	@Test
	public void aDateFieldShowsADayThatItsShownMonthLacks() {
		// A dynamic class with one EDate attribute in a fresh package, so that EcoreUtil.create
		// can make an object the date field can bind to.
		EAttribute date = EcoreFactory.eINSTANCE.createEAttribute();
		date.setName("date");
		date.setEType(EcorePackage.Literals.EDATE);
		((EStructuralFeatureImpl) date).setContainerClass(EObject.class);
		EClass essai = EcoreFactory.eINSTANCE.createEClass();
		essai.getEStructuralFeatures().add(date);
		EcoreFactory.eINSTANCE.createEPackage().getEClassifiers().add(essai);
		EObject object = EcoreUtil.create(essai);
		object.eSet(date, new GregorianCalendar(2026, Calendar.SEPTEMBER, 30).getTime());
		EDateTime field = new EDateTime(page, SWT.DATE, date);
		pageBinder.setModel(object);

		// The new day, 31, does not exist in the month the field shows, September; the field must
		// still end on October 31, compared with the 0-based Calendar month constant.
		object.eSet(date, new GregorianCalendar(2026, Calendar.OCTOBER, 31).getTime());
		assertEquals(Arrays.asList(2026, Calendar.OCTOBER, 31), Arrays.asList(field.getYear(), field.getMonth(), field.getDay()));
	}
}
