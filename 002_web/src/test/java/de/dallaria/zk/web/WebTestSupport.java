package de.dallaria.zk.web;

import static org.junit.Assert.assertEquals;

import de.dallaria.zk.data.parser.IsybauParser;
import de.dallaria.zk.data.persister.ZkDataPersister;

import java.io.FileInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import webwork.action.Action;
import webwork.action.ActionContext;
import webwork.action.SingleValueMap;
import webwork.action.factory.ActionFactory;

/** Test helpers: the sample file stored as an upload stores it, actions made as WebWork makes them. */
class WebTestSupport {

	static final String SAMPLE = "../examples/sample.isy";

	/** Creates the schema as CreateDB.action does, stores the sample and returns its transaction id. */
	static Long storeSample() throws Exception {
		assertEquals("success", new CreateDBAction().execute());
		ZkDataPersister persister = PersisterFactory.getPersister();
		IsybauParser.parseStream(new FileInputStream(SAMPLE), persister);
		persister.flush();
		return persister.getTransaction().getId();
	}

	/** A fresh ActionContext holding the request parameters, given as name, value, name, value... */
	static void request(String[] parameters) {
		Map map = new HashMap();
		for (int i = 0; i < parameters.length; i += 2) {
			map.put(parameters[i], new String[] { parameters[i + 1] });
		}
		ActionContext.setContext(new ActionContext());
		ActionContext.setParameters(map);
		ActionContext.setSingleValueParameters(new SingleValueMap(map));
	}

	/** The action of that alias, made by WebWork's factory for the current ActionContext. */
	static Action action(String name, String[] parameters) throws Exception {
		request(parameters);
		return ActionFactory.getAction(name);
	}

	/** A servlet interface whose calls go to handler. */
	static Object servlet(Class type, InvocationHandler handler) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, handler);
	}
}
