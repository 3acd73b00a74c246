package org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu;

import org.eclipse.emf.ecore.EObject;

/**
 * A report of a decoder measure: the speed (km/h) measured at a step (1..28) of its speed table.
 */
public interface DMIReporting extends EObject {
	int getStep();

	void setStep(int value);

	double getSpeed();

	void setSpeed(double value);
}
