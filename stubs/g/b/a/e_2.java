// Stand-in for an unidentified obfuscated library's dispatch hook type (set from APPApplication): a runs a task on a worker thread, b on the main thread.
package g.b.a;

public interface e_2 {
    void a(Runnable task);

    void b(Runnable task);
}
