package org.d2002.swt.widget;

import org.d2002.crossplatform.CrossPlatformHelper;
import org.d2002.swt.customwidget.CustomWidget;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.rap.json.JsonValue;
import org.eclipse.rap.rwt.internal.protocol.Operation.CreateOperation;
import org.eclipse.rap.rwt.testfixture.internal.Fixture;
import org.eclipse.rap.rwt.testfixture.internal.TestMessage;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/**
 * Custom widget tests under RWT's test fixture, without OSGi: the platform check is made to answer
 * RAP, as the running bundle does.
 */
public abstract class CustomWidgetTestCase {

	private MockedStatic<CrossPlatformHelper> platform;

	protected Shell shell;

	@Before
	public void setUp() {
		Fixture.setUp();
		platform = Mockito.mockStatic(CrossPlatformHelper.class);
		platform.when(CrossPlatformHelper::isRAP).thenReturn(true);
		shell = new Shell(new Display());
	}

	@After
	public void tearDown() {
		platform.close();
		Fixture.tearDown();
	}

	/** Runs the life cycle and returns the message sent to the client. */
	protected static TestMessage render() {
		Fixture.executeLifeCycleFromServerThread();
		return Fixture.getProtocolMessage();
	}

	/** The client sends an event of the widget's remote object. */
	protected static void notifyFromClient(CustomWidget widget, String event, JsonObject properties) {
		Fixture.fakeNewRequest();
		Fixture.fakeNotifyOperation(widget.getRemoteId(), event, properties);
		Fixture.executeLifeCycleFromServerThread();
	}

	/** The value of a property sent to the widget's remote object, in its creation or in a set operation. */
	protected static JsonValue sent(TestMessage message, CustomWidget widget, String property) {
		CreateOperation create = message.findCreateOperation(widget.getRemoteId());
		JsonValue value = create == null ? null : create.getProperties().get(property);
		return value != null ? value : message.findSetProperty(widget.getRemoteId(), property);
	}
}
