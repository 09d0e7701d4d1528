/*
 * Cities grouped under string keys into lists of names, plus a list of top cities; both fields
 * start null.
 */
package com.dorbedor.radio.models.model;

import java.util.List;
import java.util.Map;

public class NCityList {
    public Map<String, List<String>> cities = null;
    public List<String> top_cities = null;
}
