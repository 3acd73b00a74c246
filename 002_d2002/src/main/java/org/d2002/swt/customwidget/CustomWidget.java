package org.d2002.swt.customwidget;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.d2002.crossplatform.CrossPlatformHelper;
import org.d2002.util.Activator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.rap.json.JsonValue;
import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.client.service.JavaScriptLoader;
import org.eclipse.rap.rwt.remote.Connection;
import org.eclipse.rap.rwt.remote.OperationHandler;
import org.eclipse.rap.rwt.remote.RemoteObject;
import org.eclipse.rap.rwt.widgets.WidgetUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * ABSTRACT Custom Widget.
 * <p>
 * In RAP, the widget is backed by a CLIENT side remote object implemented in JavaScript, created with
 * createCustomWidget().
 * <p>
 * Outside RAP (for instance in a UI designer), no remote object is created and a design time image is shown instead.
 * <p>
 * CustomWidget must be used as a template to do your own widgets, as CLIENT side and SERVER side.
 */
@SuppressWarnings("serial")
public abstract class CustomWidget extends Composite implements OperationHandler, Serializable {

	/**
	 * Root of every resource path registered with the RAP resource manager. Common resources sit
	 * directly under it; the others sit under the widget package name.
	 */
	private static final String RESOURCE_BASEPATH = "d2002.customwidget";	//$NON-NLS-1$

	/**
	 * Path of the sub directory containing JAVA resources.
	 * <p>
	 * Default is the package directory of the resource class.<br>
	 * Must end with /, '/' is added at the end if not present.
	 */
	private String resourceJavaRelativePath;

	/**
	 * URL directory path to the client, as REMOTE resource path.
	 */
	private String widgetRemotePath;

	/**
	 * RemoteType of the remoteObject, implemented in JS.
	 */
	private String remoteType;

	/**
	 * SERVER side object.
	 * <p>
	 * This remote object is used to dialog with CLIENT side remote object, through remoteId and properties setters or call.
	 */
	private RemoteObject remoteObject;

	/**
	 * Set once in the constructor. When true, no remote object is created, resources are not
	 * registered, and the design time image is shown.
	 */
	private boolean notInRAP = false;

	/**
	 * Used by computeSize for SWT.DEFAULT hints, and sent once to the client in
	 * createCustomWidget.
	 */
	private Point minSize = new Point(64, 64);
	private Class resourceClass;

	/**
	 * Design time Image, only used if not in RAP mode (in case of Eclipse WB to place it on the UI).<br>
	 * The image is found by the name of the Java class, in the same directory.
	 */
	private Image designImage;

	private ImageData designImageData;

	/**
	 * Only create composite, do not create remote object (create must be done explicitly with createCustomWidget(), to mount client side).
	 *
	 * @param parent
	 * @param style
	 * @param resourceClass
	 *            class whose package gives the resource paths and whose name gives the remote type
	 */
	public CustomWidget(Composite parent, int style, Class resourceClass) {
		super(parent, style);
		this.resourceClass = resourceClass;

		// In RAP, children are forced to inherit this composite's background.
		setBackgroundMode(SWT.INHERIT_FORCE);
		if (!CrossPlatformHelper.isRAP()) {
			notInRAP = true;

			// Outside RAP the background is not inherited, and red shows wherever no design image
			// covers the widget.
			setBackgroundMode(SWT.INHERIT_NONE);
			setBackground(SWTResourceManager.getColor(SWT.COLOR_RED));

			// The design image is rescaled to the full widget size on every resize.
			addControlListener(new ControlListener() {
				@Override
				public void controlResized(ControlEvent e) {
					updateDesignTimeImage(getSize().x, getSize().y);
				}

				@Override
				public void controlMoved(ControlEvent e) {
				}
			});

			// Must come after notInRAP is set, because setDesignTimeImage does nothing while it is
			// false.
			setDesignTimeImage();
		}

		// For package org.d2002.foo this gives "/org/d2002/foo/", while widgetRemotePath keeps the
		// dots: "org.d2002.foo". remoteType must match the type the client JavaScript creates.
		resourceJavaRelativePath = "/" + resourceClass.getPackage().getName().replace(".", "/") + "/"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		widgetRemotePath = resourceClass.getPackage().getName();
		remoteType = resourceClass.getCanonicalName();
	}

	@Override
	public void dispose() {
		// Destroying the client object first and nulling it makes later set, listen and call
		// no-ops.
		if (remoteObject != null) {
			remoteObject.destroy();
			remoteObject = null;
		}
		super.dispose();
		// Outside RAP, the last design image goes with the widget.
		if (designImage != null) {
			designImage.dispose();
		}
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		// Only SWT.DEFAULT hints are replaced. An explicit hint passes through even when it is
		// below minSize.
		if (wHint == SWT.DEFAULT) {
			wHint = minSize.x;
		}
		if (hHint == SWT.DEFAULT) {
			hHint = minSize.y;
		}

		return super.computeSize(wHint, hHint, changed);
	}

	public Point getMinSize() {
		return minSize;
	}

	/**
	 * The Point is stored as given. A change after createCustomWidget is not sent to the client.
	 */
	public void setMinSize(Point minSize) {
		this.minSize = minSize;
	}

	public void setMinSize(int width, int height) {
		this.minSize = new Point(width, height);
	}

	/**
	 * The previous image is disposed before its replacement is created, so only one design image
	 * is held at a time.
	 */
	private void updateDesignTimeImage(int x, int y) {
		// DesignTimeImage image must be used only when not in RAP mode
		if (notInRAP) {
			try {
				// Activate design time image only if not in RAP
				if (designImageData != null) {
					if (designImage != null) {
						designImage.dispose();
					}
					designImage = ImageDescriptor.createFromImageData(designImageData.scaledTo(x, y)).createImage();
					setBackgroundImage(designImage);
				}
			} catch (Throwable e) {
				// The design time image is optional
			}
		}
	}

	private ImageData getClassImageData(Class clazz) {
		// Looks for "<SimpleName>.png" next to the class, for instance MyWidget.png beside
		// MyWidget.
		return ResourceManager.getImageDescriptor(clazz, clazz.getSimpleName() + ".png").getImageData();
	}

	/**
	 * Set the Design time Image, only used if not in RAP mode (in case of Eclipse WB to place it on the UI).
	 * <p>
	 * The class hierarchy is searched for the first class having an image.
	 */
	private void setDesignTimeImage() {
		// DesignTimeImage image must be used only when not in RAP mode
		if (notInRAP) {
			Class clazz = getClass();
			// The walk starts at the runtime class, so a subclass image takes precedence over one
			// from a superclass.
			while (designImageData == null && clazz != null) {
				designImageData = getClassImageData(clazz);
				clazz = clazz.getSuperclass();
			}
			// Initial 100x50 rendering, shown until the first resize event rescales it.
			updateDesignTimeImage(100, 50);
		}
	}

	/**
	 * Subclasses must call this themselves. Until then set, listen and call do nothing and
	 * getRemoteId returns null.
	 */
	protected void createCustomWidget() {
		// Create a remote object
		if (notInRAP)
			return;

		Connection connection = RWT.getUISession().getConnection();
		remoteObject = connection.createRemoteObject(remoteType);
		remoteObject.setHandler(this);
		// The client object is mounted inside this composite through its widget id.
		remoteObject.set("parent", WidgetUtil.getId(this)); //$NON-NLS-1$

		// Give minimal size to CLIENT side object
		remoteObject.set("minWidth", getMinSize().x);
		// Sent only once, so later setMinSize calls do not reach the client.
		remoteObject.set("minHeight", getMinSize().y);
	}

	protected String getResourceJavaRelativePath() {
		return resourceJavaRelativePath;
	}

	/**
	 * Example: "img" becomes "img/". A null path throws NullPointerException.
	 */
	protected void setResourceJavaRelativePath(String resourcePath) {
		this.resourceJavaRelativePath = resourcePath;
		if (!resourceJavaRelativePath.endsWith("/")) { //$NON-NLS-1$
			resourceJavaRelativePath += "/"; //$NON-NLS-1$
		}
	}

	/**
	 * A path starting with "/" is kept as is. "img/x.png" becomes "/org/d2002/foo/img/x.png".
	 */
	protected String getResourceJavaPath(String resourcePath) {
		if (resourcePath.startsWith("/")) { //$NON-NLS-1$
			return resourcePath;
		}
		return resourceJavaRelativePath + resourcePath;
	}

	/**
	 * Example for "x.js": common gives "d2002.customwidget/x.js", otherwise
	 * "d2002.customwidget/org.d2002.foo/x.js".
	 */
	private String getResourceRemotePath(String resourcePath, boolean commonResource) {
		if (!resourcePath.startsWith("/")) { //$NON-NLS-1$
			resourcePath = "/" + resourcePath; //$NON-NLS-1$
		}
		if (commonResource) {
			return RESOURCE_BASEPATH + resourcePath;
		} else {
			return RESOURCE_BASEPATH + "/" + widgetRemotePath + resourcePath; //$NON-NLS-1$
		}
	}

	/*
	 * Setting ---------------------------------------------------------------------------
	 *
	 */
	protected void set(String name, double value) {
		// Every set overload is silently ignored when there is no remote object.
		if (remoteObject != null) {
			remoteObject.set(name, value);
		}
	}

	protected void set(String name, int value) {
		if (remoteObject != null) {
			remoteObject.set(name, value);
		}
	}

	protected void set(String name, String value) {
		if (remoteObject != null) {
			remoteObject.set(name, value);
		}
	}

	protected void set(String name, boolean value) {
		if (remoteObject != null) {
			remoteObject.set(name, value);
		}
	}

	protected void set(String name, JsonValue value) {
		if (remoteObject != null) {
			remoteObject.set(name, value);
		}
	}

	protected void set(String name, Font value) {
		if (remoteObject != null) {
			remoteObject.set(name, getCssFont(value));
		}
	}

	protected void set(String name, Color value) {
		if (remoteObject != null) {
			remoteObject.set(name, getCssColor(value));
		}
	}

	protected void set(String name, Image image) {
		if (remoteObject != null) {
			// Sends a path under "rwt-resources/" built from the image's registered resource name.
			remoteObject.set(name, "rwt-resources/" + image.internalImage.getResourceName());
		}
	}

	/**
	 * Listening.
	 * <p>
	 * Note : CLIENT side can propagate obj.notify(remotePropertyName, event) only if remotePropertyName is "listened".
	 *
	 * @param eventType
	 * @param listen
	 */
	public void listen(String eventType, boolean listen) {
		// Ignored when there is no remote object. Client notifications arrive in handleNotify,
		// which throws unless a subclass overrides it.
		if (remoteObject != null) {
			remoteObject.listen(eventType, listen);
		}
	}

	/*
	 * Call ---------------------------------------------------------------
	 *
	 */
	protected void call(String method, JsonObject parameters) {
		if (remoteObject != null) {
			remoteObject.call(method, parameters);
		}
	}

	/*
	 * Resource handling -----------------------------------------------------
	 *
	 */
	/**
	 * Register the resources of a Custom Widget library, using a new instance of the library class.
	 *
	 * @param classLib
	 * @param commonResource
	 *            passed on to the registration of each resource.
	 */
	public void registerLibrary(Class<? extends ICustomWidgetLibrary> classLib, boolean commonResource) {
		try {
			// The library class needs an accessible no-arg constructor. Any exception is logged,
			// not rethrown, and the remaining paths are skipped.
			ICustomWidgetLibrary lib = classLib.newInstance();
			for (String resourcePath : lib.getResourcePaths()) {

				// Compute resources
				String javaResourcePath = "/" + classLib.getPackage().getName().replace(".", "/") + "/" + resourcePath; //$NON-NLS-1$
				String rapResourcePath = RESOURCE_BASEPATH + "/" + classLib.getPackage().getName() + "/" + resourcePath; //$NON-NLS-1$

				if (resourcePath.startsWith("/")) { //$NON-NLS-1$
					// resourcePath starts with "/", we force the resource to be the requested one.
					javaResourcePath = resourcePath;
					// An absolute path is used unchanged for the Java side and appended directly
					// to the base path on the RAP side.
					rapResourcePath = RESOURCE_BASEPATH + resourcePath;
				}

				// Register resource
				registerResource(rapResourcePath, javaResourcePath, commonResource);
			}

		} catch (Exception e) {
			Activator.logger.error(e);
		}
	}

	/**
	 * Register a resource, given with path relative to the application root.
	 *
	 * @param resourcePath
	 *            if resource path begin with a '/' (as '/common/icons/cmn/add.png)', it will be used as a full path, as is.<br>
	 *            In the other case the path relpath/resourcePath is given.
	 * @param commonResource
	 *            if true, register the resource directly under the common base path.<br>
	 *            if false register the resource under the widget package path
	 */
	public void registerResource(String resourcePath, boolean commonResource) {
		// Register resources only if custom widget
		if (notInRAP)
			return;

		String rapResourcePath = getResourceRemotePath(resourcePath, commonResource);
		String javaResourcePath = getResourceJavaPath(resourcePath);

		registerResource(rapResourcePath, javaResourcePath, commonResource);
	}

	private void registerResource(String rapResourcePath, String javaResourcePath, boolean commonResource) {
		final org.eclipse.rap.rwt.service.ResourceManager resourceManager = RWT.getResourceManager();
		// Each RAP path is registered only once per resource manager, whichever widget asks first.
		boolean isRegistered = resourceManager.isRegistered(rapResourcePath);
		if (!isRegistered) {
			System.out.println("CW>Register CW resource " + javaResourcePath + " at " + rapResourcePath);
			try {
				// Through the class, which drops the leading "/" for its class loader (a bundle's
				// loader finds the path either way, a plain class loader only without it).
				InputStream inputStream = getClass().getResourceAsStream(javaResourcePath);
				try {
					resourceManager.register(rapResourcePath, inputStream);
				} finally {
					inputStream.close();
				}
			} catch (IOException ioe) {
				// Read failures are wrapped with both paths in the message.
				throw new IllegalArgumentException(String.format("Failed to load resources %s at %s", javaResourcePath, rapResourcePath), ioe);
			}
		}

		// JavaScript is required again on every call, even when it was already registered. Other
		// resources are only registered.
		if (javaResourcePath.endsWith(".js")) {
			loadJS(rapResourcePath);
		}
	}

	/**
	 * Loading failures are only printed to System.err, never thrown.
	 */
	private void loadJS(String rapResourcePath) {
		try {
			JavaScriptLoader jsLoader = RWT.getClient().getService(JavaScriptLoader.class);
			org.eclipse.rap.rwt.service.ResourceManager resourceManager = RWT.getResourceManager();
			jsLoader.require(resourceManager.getLocation(rapResourcePath));
		} catch (Throwable e) {
			System.err.println("CW>> Load JavaScript:");
			System.err.println(">>>>>>>>>>>>" + e.toString());
		}
	}

	/**
	 * This base handler rejects every client operation. Subclasses that expect client traffic must
	 * override the matching handler.
	 */
	@Override
	public void handleSet(JsonObject properties) {
		// There is no property set.
		throw new UnsupportedOperationException("set operations not supported by this handler");
	}

	@Override
	public void handleCall(String method, JsonObject parameters) {
		// There is no method call.
		throw new UnsupportedOperationException("call operations not supported by this handler");
	}

	@Override
	public void handleNotify(String event, JsonObject properties) {
		// There is no event notify to intercept.
		throw new UnsupportedOperationException("notify operations not supported by this handler");
	}

	public static String getCssFont(Font font) {
		StringBuilder result = new StringBuilder();
		// Only the first FontData is used, and its point height is written as px. Example: bold 12
		// Arial gives "bold 12px Arial".
		FontData data = font.getFontData()[0];
		if ((data.getStyle() & SWT.BOLD) > 0) {
			result.append("bold ");
		}
		if ((data.getStyle() & SWT.ITALIC) > 0) {
			result.append("italic ");
		}
		result.append(data.getHeight());
		result.append("px ");
		result.append(data.getName());
		return result.toString();
	}

	public static String getCssColor(Color color) {
		// Example: RGB (255, 128, 0) gives "#FF8000".
		return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
	}

	/**
	 * Sets the layout, in RAP mode as well as outside RAP.
	 *
	 * @see org.eclipse.swt.widgets.Composite#setLayout(org.eclipse.swt.widgets.Layout)
	 */
	@Override
	public void setLayout(Layout layout) {
		if (notInRAP) {
			super.setLayout(layout);
		} else {
			super.setLayout(layout);
		}
	}

	/*
	 * Size management--------------------------------------------------------------------------------------------
	 *
	 */
	/**
	 * Sends the current size to the CLIENT side object, for instance from a resize listener.
	 */
	protected void changeRemoteSize() {
		changeRemoteSize(getSize().x, getSize().y);
	}

	/**
	 * Sends the given size to the CLIENT side object, for instance from a resize listener.
	 */
	protected void changeRemoteSize(int width, int height) {
		// Fails if the widget is already disposed
		checkWidget();

		// Sent as a single "size" property, {"width": w, "height": h}. Nothing is sent without a
		// remote object.
		JsonObject config = new JsonObject();
		config.add("width", width);
		config.add("height", height);
		set("size", config);
	}

	/*
	 * Getters ---------------------------------------------------------------------------------------------
	 *
	 */
	public String getRemoteId() {
		// Null before createCustomWidget, after dispose, and always outside RAP.
		if (remoteObject != null) {
			return remoteObject.getId();
		}
		return null;
	}

}
