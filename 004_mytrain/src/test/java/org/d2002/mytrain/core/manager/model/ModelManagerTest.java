/*
 * Checks that tree content providers from one ModelManager adapter factory keep giving the right
 * child counts when four threads call them at once.
 */
package org.d2002.mytrain.core.manager.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.d2002.mytrain.core.model.MyTrain.AlarmSupervisor;
import org.d2002.mytrain.core.model.MyTrain.MyTrainFactory;
import org.d2002.mytrain.core.model.MyTrain.ObjectFolder;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.junit.Test;

public class ModelManagerTest {
	/**
	 * The navigators of several UI sessions ask the shared adapter factory at once.
	 */
	@Test
	public void theChildrenAreTheSameFromEveryThread() throws Exception {
		ComposedAdapterFactory adapterFactory = ModelManager.createAdapterFactory();
		ObjectFolder folder = MyTrainFactory.eINSTANCE.createObjectFolder();
		AlarmSupervisor supervisor = MyTrainFactory.eINSTANCE.createAlarmSupervisor();
		folder.getItems().add(supervisor);
		folder.getItems().add(MyTrainFactory.eINSTANCE.createObjectFolder());
		// Providers are adapted once on the test thread; the workers only call getChildren on
		// them.
		ITreeItemContentProvider folderProvider = (ITreeItemContentProvider) adapterFactory.adapt(folder, ITreeItemContentProvider.class);
		ITreeItemContentProvider supervisorProvider = (ITreeItemContentProvider) adapterFactory.adapt(supervisor, ITreeItemContentProvider.class);
		ExecutorService threads = Executors.newFixedThreadPool(4);
		List<Future<?>> results = new ArrayList<Future<?>>();
		for (int thread = 0; thread < 4; thread++) {
			EObject object = thread % 2 == 0 ? folder : supervisor;
			// Even threads ask the folder, which holds two items; odd threads ask the supervisor,
			// which holds none.
			int size = thread % 2 == 0 ? 2 : 0;
			ITreeItemContentProvider provider = thread % 2 == 0 ? folderProvider : supervisorProvider;
			results.add(threads.submit(() -> {
				for (int call = 0; call < 50000; call++) {
					assertEquals(size, provider.getChildren(object).size());
				}
				return null;
			}));
		}
		// shutdown lets the pool's threads end once the submitted tasks finish.
		threads.shutdown();
		for (Future<?> result : results) {
			// get rethrows a worker's assertion failure wrapped in an ExecutionException, so any
			// wrong count fails the test.
			result.get();
		}
	}
}
