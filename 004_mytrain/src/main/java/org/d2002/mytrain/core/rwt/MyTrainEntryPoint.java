package org.d2002.mytrain.core.rwt;

import org.eclipse.rap.rwt.application.AbstractEntryPoint;

/**
 * Base class of the MyTrain entry points that are not the workbench.
 */
@SuppressWarnings("serial")
public abstract class MyTrainEntryPoint extends AbstractEntryPoint {
}
