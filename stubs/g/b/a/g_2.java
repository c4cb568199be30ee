// Stand-in for an unidentified obfuscated library's entry class: e(..) keeps the thread dispatcher the app hands it.
package g.b.a;

public class g_2 {
    private static e_2 dispatcher;

    public static void e(e_2 d) {
        dispatcher = d;
    }
}
