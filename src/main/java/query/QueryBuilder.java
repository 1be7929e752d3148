package query;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Collects named string parameters and renders them as a sequence of
 * "&amp;name=value" pairs.
 */
public class QueryBuilder {
    private Map<String, String> params;

    public QueryBuilder() {
        params = new HashMap<String, String>();
    }

    /**
     * Add a parameter for this query.
     *
     * @param name the request parameter name
     * @param val  the request parameter value
     * @return this builder
     */
    public QueryBuilder add(String name, String val) {
        params.put(name, val);
        return this;
    }

    /**
     * Get a specific query parameter from this builder.
     *
     * @param name the name of the parameter.
     * @return the parameter value, or null if the parameter is not set.
     */
    public String get(String name) {
        return params.get(name);
    }

    /**
     * Check if the query is empty or not.
     *
     * @return true if the query is empty, false otherwise.
     */
    public boolean isEmpty() {
        return params.isEmpty();
    }

    /**
     * Returns the set of all query parameter names set on this object.
     *
     * @return set of all parameter names.
     */
    public Set<String> keys() {
        return params.keySet();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        for (final String key : params.keySet()) {
            sb.append("&");
            sb.append(key + "=" + this.params.get(key));
        }

        return sb.toString();
    }
}
