package org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu;

import org.eclipse.emf.ecore.EObject;

/**
 * A report of a decoder measure.
 */
public interface DMIReporting extends EObject {
}
