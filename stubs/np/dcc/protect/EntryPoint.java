// Stand-in for the code protector's runtime loader. In a protected build, stub(id) loads the
// protector's native library and registers the native bodies of one class; here it registers
// nothing, since those bodies are Java again.
package np.dcc.protect;

public class EntryPoint {
    public static void stub(int id) {
    }
}
