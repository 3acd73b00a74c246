/*
 * Factory that answers for the "basic" platform type and builds a new BasicPlatform on each
 * request.
 */
package org.d2002.mytrain.hwplatform.basic;

import org.d2002.mytrain.core.manager.platform.IHWPlatform;
import org.d2002.mytrain.core.manager.platform.IHWPlatformFactory;

public class BasicPlatformFactory implements IHWPlatformFactory {

    public final static String TYPE = "basic";
    
    @Override
    public boolean supportHWPlatformType(String type) {
        // Calling equals on the constant makes a null type return false, and the match is
        // case-sensitive.
        return TYPE.equals(type);
    }

    @Override
    public IHWPlatform buildHWPlatform() {
        return new BasicPlatform();
    }

}
