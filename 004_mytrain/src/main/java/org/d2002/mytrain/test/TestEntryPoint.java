/*
 * Lays out the entry point's page as a one-column grid holding one TestComposite that fills it.
 */
package org.d2002.mytrain.test;

import org.d2002.mytrain.core.rwt.MyTrainEntryPoint;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 本类仅用于测试自定义组件用
 */
@SuppressWarnings("serial")
public class TestEntryPoint extends MyTrainEntryPoint {
    @Override
    protected void createContents(Composite parent) {
        parent.setLayout(new GridLayout(1, false));
        TestComposite cmp = new TestComposite(parent, SWT.NONE);
        // Fill alignment plus grabbing both directions stretches the composite over all spare
        // space in the parent.
        cmp.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
    }
}
