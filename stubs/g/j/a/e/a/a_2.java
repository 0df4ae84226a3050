package g.j.a.e.a;

/**
 * Stand-in for the configuration builder of an unidentifiable base library.
 */
public class a_2 {

    private boolean debug;

    public a_2 a(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Config a() {
        return new Config(debug);
    }

    public static class Config {
        public final boolean debug;

        Config(boolean debug) {
            this.debug = debug;
        }
    }
}
