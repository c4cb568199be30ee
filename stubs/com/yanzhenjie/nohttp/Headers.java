// Stand-in for NoHttp's Headers (the library is not served; only the apptrace aspect reads it).
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.tools.MultiValueMap;

public class Headers extends MultiValueMap<String, String> {
}
