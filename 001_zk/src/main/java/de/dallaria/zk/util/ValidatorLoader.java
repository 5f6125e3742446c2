/*
 * Builds validators from rule resources and caches each one by its URL in a map, so a rule file is
 * read once per loader. The static load methods all go through one lazily created shared loader.
 */
package de.dallaria.zk.util;

import com.infodesire.validator.Validator;
import com.infodesire.validator.ValidatorFactory;

import java.net.URL;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ValidatorLoader {
    private static Log _log = LogFactory.getLog (ValidatorLoader.class);
    private static ValidatorLoader _instance;
    private HashMap _validators;

    public ValidatorLoader () {
        _validators = new HashMap();
    }

    public static synchronized ValidatorLoader getInstance() {
        if (_instance == null) {
            _instance = new ValidatorLoader();
        }
        return _instance;
    }

    public static Validator load(URL url) {
        return getInstance().getValidator(url);
    }

    public static Validator load(String path) {
        return load(ValidatorLoader.class.getResource(path));
    }

    /**
     * Held under the loader's lock so a lookup and its insert are not interleaved; if creation
     * throws, the error is logged and null returned, nothing is cached, and a later call retries.
     */
    public synchronized Validator getValidator(URL url) {
        Validator rv = (Validator)_validators.get(url);
        if (rv == null) {
            try {
                rv = ValidatorFactory.create(url);
                _validators.put(url, rv);
                return rv;
            } catch (Exception ex) {
                _log.error("unable to load validator from URL: "+ url, ex);
                return null;
            }
        } else {
            return rv;
        }
    }
}
