/*
 * Holds a result string, the code strings initcode, initresult, conncode, conncode2 and endcode,
 * and a chstring list, all read only. The class only stores these values; it neither parses nor
 * checks them.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class ProtocolVO {
    private String result;
    private String initcode;
    private String initresult;
    private String conncode;
    private String conncode2;
    private String endcode;
    /**
     * getChstring returns this list itself, so a caller's edits change the bean; it is null until
     * assigned.
     */
    private List<String> chstring;

    public String getResult() {
        return result;
    }

    public String getInitcode() {
        return initcode;
    }

    public String getInitresult() {
        return initresult;
    }

    public String getConncode() {
        return conncode;
    }

    public String getConncode2() {
        return conncode2;
    }

    public String getEndcode() {
        return endcode;
    }

    public List<String> getChstring() {
        return chstring;
    }
}
