package tv.lanbefen.utils;

public final class R {
	public static final class layout {
        public static int main=0x7f030046;
    }
	public static final class drawable {
        public static int ic_launcher=0x7f02009c;
    }
	public static final class string {
        public static int app_name=0x7f0b000d;
    }
}
