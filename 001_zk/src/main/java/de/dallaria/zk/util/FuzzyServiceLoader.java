/*
 * Reads fuzzy services from XML resources and keeps each one in a map keyed by its URL, so each
 * resource is parsed once per loader. The static load methods route every call through one lazily
 * created shared loader, which getInstance guards with the class lock.
 */
package de.dallaria.zk.util;

import de.dallaria.fuzzy.FuzzyService;
import de.dallaria.fuzzy.xml.XmlFactory;

import java.net.URL;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FuzzyServiceLoader {
    private static Log _log = LogFactory.getLog (FuzzyServiceLoader.class);
    private static FuzzyServiceLoader _instance;
    private HashMap _fuzzyServices;

    public FuzzyServiceLoader () {
        _fuzzyServices = new HashMap();
    }

    public static synchronized FuzzyServiceLoader getInstance() {
        if (_instance == null) {
            _instance = new FuzzyServiceLoader();
        }
        return _instance;
    }

    public static FuzzyService load(URL url) {
        return getInstance().getFuzzyService(url);
    }

    public static FuzzyService load(String path) {
        return load(FuzzyServiceLoader.class.getResource(path));
    }

    /**
     * Synchronized so the lookup and the put cannot interleave between threads; a failed read is
     * logged and returns null without being stored, so the next call for that URL tries to read it
     * again.
     */
    public synchronized FuzzyService getFuzzyService(URL url) {
        FuzzyService rv = (FuzzyService)_fuzzyServices.get(url);
        if (rv == null) {
            try {
                rv = XmlFactory.readService(url);
                _fuzzyServices.put(url, rv);
                return rv;
            } catch (Exception ex) {
                _log.error("unable to load fuzzy service from URL: "+ url, ex);
                return null;
            }
        } else {
            return rv;
        }
    }
}
