package com.selredex.apptrace.sdk;

import java.util.ArrayList;
import java.util.List;

public class HttpControlRuler {
    public String msg = "";
    public boolean isTest = false;
    public List<HttpModels> httpArray = new ArrayList<>();

    public int count() {
        if (httpArray != null) {
            return httpArray.size();
        }
        return 0;
    }

    public void init() {
        httpArray.clear();
    }

    /**
     * Returns false when the list is null or empty, or isTest is false. Otherwise the first entry
     * whose host occurs in serial, whose path occurs in key and whose method occurs in model decides:
     * path 0 reads isHead, 1 isBody, 2 isResBody. Any other path value yields false.
     */
    public boolean isMatched(String serial, String key, String model, int path) {

        if (httpArray == null) {
            return false;
        } else if (httpArray.size() > 0) {
            if (isTest == false) {
                return false;
            } else {
                for (int i = 0; i < httpArray.size(); i++) {
                    if (serial.contains(httpArray.get(i).host)
                            && key.contains(httpArray.get(i).path)
                            && model.contains(httpArray.get(i).method)) {

                        if (path == 0) {
                            return httpArray.get(i).isHead;
                        } else if (path == 1) {
                            return httpArray.get(i).isBody;
                        } else if (path == 2) {
                            return httpArray.get(i).isResBody;
                        }
                    }
                }
            }

        }
        return false;
    }
}
