/*
 * Intercepts calls to URL.openConnection() made outside this SDK package and, when the agent's
 * HTTP URL tracking is on, returns the connection wrapped in a tracking extension. The advice
 * first lets the real call run, then derives an id from the calling object's string form and
 * passes it to the wrapper. The aspect is a single instance created in the static initializer.
 * aspectOf hands it out, or reports the stored initialization failure if creation failed.
 */
package com.selredex.apptrace.sdk;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class HttpUrlConnection2AspectJ {
    private static final String TAG = "ajiaoHttpUrlConnectionAspectJ";
    private static Throwable ajc$initFailureCause;
    /**
     * Set by ajc$postClinit during class initialization. Null means creation failed, and aspectOf
     * will then throw.
     */
    public static HttpUrlConnection2AspectJ ajc$perSingletonInstance = null;

    static {
        try {
            HttpUrlConnection2AspectJ.ajc$postClinit();
        } catch (Throwable throwable) {
            HttpUrlConnection2AspectJ.ajc$initFailureCause = throwable;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new HttpUrlConnection2AspectJ();
    }

    public static HttpUrlConnection2AspectJ aspectOf() {
        if (HttpUrlConnection2AspectJ.ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.selredex.apptrace.sdk.HttpUrlConnection2AspectJ", HttpUrlConnection2AspectJ.ajc$initFailureCause);
        }
        return HttpUrlConnection2AspectJ.ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return HttpUrlConnection2AspectJ.ajc$perSingletonInstance != null;
    }

    /**
     * Example of the id: a caller whose toString is com.app.Feed@4a1b gives com.app.Feed. The cut
     * is at the last '@', else the last '{', else the last '$'; with none of these the whole
     * string is kept.
     */
    @Around("openConnectionHttpUrlConnection()")
    public Object openConnectionHttpUrlConnection3(ProceedingJoinPoint paramProceedingJoinPoint) throws Throwable {

        String id = "";

        System.currentTimeMillis();

        Object object = null;
        try {

            object = paramProceedingJoinPoint.proceed();

            // For a call pointcut this is the calling object. It is null when the call comes from
            // a static context, which leaves the id empty.
            Object obj = paramProceedingJoinPoint.getThis();

            if(obj != null) {

                obj.toString().lastIndexOf(".");

                int ginLocal = 0;
                if (obj.toString().contains("@")) {
                    ginLocal = obj.toString().lastIndexOf("@");
                } else if (obj.toString().contains("{")) {
                    ginLocal = obj.toString().lastIndexOf("{");
                } else if (obj.toString().contains("$")) {
                    ginLocal = obj.toString().lastIndexOf("$");
                } else {
                    ginLocal = obj.toString().length();
                }


                // A marker found at index 0 gives an empty prefix, so the id stays empty.
                if(ginLocal > 0) {
                    id = obj.toString().substring(0, ginLocal);
                }

            }

        } catch (Exception localException) {

            // If proceed throws, the exception is passed on. If id extraction throws, the result
            // is still wrapped, with an empty id, when tracking is enabled.
            if (object == null) {
                // A null result means proceed itself failed, so the original exception is passed
                // on unchanged.
                throw localException;
            }
            if (DclingCloudAgent.getInstance().getHttpUrlEnabled() == false) {
                return object;
            }

            if(object instanceof HttpsURLConnection) {
                if (DclingCloudAgent.getInstance().getHttpUrlEnabled() == true) {
                    return new DCLHttpsURLConnectionExtension((HttpsURLConnection) object, "");
                }
            } else if(object instanceof HttpURLConnection) {
                if (DclingCloudAgent.getInstance().getHttpUrlEnabled() == true) {
                    return new DCLHttpURLConnectionExtension((HttpURLConnection) object, "");
                }
            }

            return object;

        } catch (Throwable localThrowable) {

            if (object == null) {
                throw localThrowable;
            }

            // This handles throwables that are not Exceptions, such as errors, in the same way as
            // the block above.
            if (DclingCloudAgent.getInstance().getHttpUrlEnabled() == false) {
                return object;
            }

            if(object instanceof HttpsURLConnection) {
                if (DclingCloudAgent.getInstance().getHttpUrlEnabled() == true) {
                    return new DCLHttpsURLConnectionExtension((HttpsURLConnection) object, "");
                }
            } else if(object instanceof HttpURLConnection) {
                if (DclingCloudAgent.getInstance().getHttpUrlEnabled() == true) {
                    return new DCLHttpURLConnectionExtension((HttpURLConnection) object, "");
                }
            }

            return object;
        }

        if (DclingCloudAgent.getInstance().getHttpUrlEnabled() == false) {
            return object;
        }

        // The HTTPS check comes first because HttpsURLConnection is a subclass of
        // HttpURLConnection. Reversing the order would wrap HTTPS connections in the plain
        // extension.
        if(object instanceof HttpsURLConnection) {
            if (DclingCloudAgent.getInstance().getHttpUrlEnabled() == true) {
                return new DCLHttpsURLConnectionExtension((HttpsURLConnection) object, id);
            }
        } else if(object instanceof HttpURLConnection) {
            if (DclingCloudAgent.getInstance().getHttpUrlEnabled() == true) {
                return new DCLHttpURLConnectionExtension((HttpURLConnection) object, id);
            }
        }

        // Results of any other type are returned unwrapped.
        return object;
    }

    /**
     * The within exclusion keeps the SDK's own openConnection calls from being wrapped.
     */
    @Pointcut(value = "call(* *.openConnection())&&target(java.net.URL)&&!within(com.selredex.apptrace..*)")
    public void openConnectionHttpUrlConnection() {
    }
}
