package tv.lanbefen.netmodule;

public final class R {

    public static final class string {
        public static int app_name = 2131427341;
    }

    public static final class layout {
        public static int main = 2130903110;
    }

    public static final class drawable {
        public static int ic_launcher = 2130837660;
    }
}
