/*
 * Answers which UI platform and operating system the program runs on, and lists the bundles linked
 * to an Equinox bundle through Require-Bundle wiring in either direction. getPlatform and isRCP
 * return fixed values, isRAP looks up the RAP UI bundle at run time, and getSystem reads os.name;
 * the methods share no state.
 */
package org.d2002.crossplatform;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.internal.framework.EquinoxBundle;
import org.osgi.framework.Bundle;
import org.osgi.framework.wiring.BundleRevision;
import org.osgi.framework.wiring.BundleWire;
import org.osgi.framework.wiring.BundleWiring;

/**
 *  A helper class used to check the current target platform.
 */
public class CrossPlatformHelper {

	
	public enum eSystem
	{
		unix,
		windows
	};
	
	
	public static String getPlatform()
	{
		return "RAP";
	}
	
	
	public static boolean isRCP()
	{
		return false;
	}

	
	public static boolean isRAP()
	{
        // Any Throwable from the lookup is swallowed, so errors count as not RAP.
        try {
        	// Check on rap bundle
        	return ! (Platform.getBundle("org.eclipse.rap.ui") == null);
			
		} catch (Throwable e) {}
		
		return false;
		
	}

	
	public static eSystem getSystem()
	{
		// The match is on lower-cased substrings: "Windows 10" contains "win", "Linux" contains
		// "nux", and a name with none of win, nix or nux throws.
		String systemStr = System.getProperty("os.name").toLowerCase();
		if (systemStr.indexOf("win") >= 0)
		{
			return eSystem.windows;
		}
		else if (systemStr.indexOf("nix") >= 0)
		{
			return eSystem.unix;
		}
		else if (systemStr.indexOf("nux") >= 0)
		{
			return eSystem.unix;
		}
		else
			throw new RuntimeException("Unsupported system ["+System.getProperty("os.name")+"]");
	}

	/**
	 * Get all required bundle from a bundle
	 */
	public static List<Bundle> getRequiredBundle(Bundle bundle) {
	
		List<Bundle> result = new ArrayList<Bundle>();
		
	BundleWiring wiring;
	  
	  // Bundles from other frameworks yield an empty list, not an error.
	  if (!(bundle instanceof EquinoxBundle)) return result;
	  EquinoxBundle eqbundle = (EquinoxBundle) bundle;
	  
	  wiring = eqbundle.getModule().getCurrentRevision().getWiring();
	  // BUNDLE_NAMESPACE keeps only Require-Bundle wires and leaves package imports out.
	  List<BundleWire> wires = wiring.getRequiredWires(BundleRevision.BUNDLE_NAMESPACE);
	  for (BundleWire wire: wires){
	      // Each wire adds one entry, looked up again by symbolic name.
	      result.add(Platform.getBundle(wire.getProvider().getSymbolicName()));
	  }
	  
	  return result;
	}
	
	/**
	 * Get all bundles requiring the given bundle
	 */
	public static List<Bundle> getProvidedBundle(Bundle bundle) {
		List<Bundle> result = new ArrayList<Bundle>();
		
		BundleWiring wiring;
		  
		  if (!(bundle instanceof EquinoxBundle)) return result;
		  EquinoxBundle eqbundle = (EquinoxBundle) bundle;
		  
		  wiring = eqbundle.getModule().getCurrentRevision().getWiring();
		  // Provided wires are seen from the other side, so each wire's requirer is listed.
		  List<BundleWire> wires = wiring.getProvidedWires(BundleRevision.BUNDLE_NAMESPACE);
		  for (BundleWire wire: wires){
		      result.add(Platform.getBundle(wire.getRequirer().getSymbolicName()));
		  }
		  
		  return result;
	}

}
