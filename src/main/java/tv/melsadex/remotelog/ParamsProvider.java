package tv.melsadex.remotelog;

import java.util.Map;

/**
 * Implements logic for retrieving necessary parameters as key-value pairs
 */
public interface ParamsProvider {
    /**
     *
     * @return map of params for logging
     */
	Map<String, String> getParams();
	
}
