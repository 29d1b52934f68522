package tv.lanbefen.widget;

public final class R {
    public static final class attr {
        public static int activeColor=0x7f010089;
        public static int activeType=0x7f010090;
        public static int barColor=0x7f010077;
        public static int barLength=0x7f01007f;
        public static int barWidth=0x7f01007e;
        public static int centered=0x7f01008d;
        public static int circleColor=0x7f01007c;
        public static int circularProgressBarStyle=0x7f010071;
        public static int clipPadding=0x7f010093;
        public static int contourColor=0x7f010080;
        public static int contourSize=0x7f010081;
        public static int customTypeface=0x7f01009c;
        public static int delayMillis=0x7f01007b;
        public static int fadeOut=0x7f01008e;
        public static int footerColor=0x7f01009a;
        public static int footerLineHeight=0x7f010099;
        public static int footerTriangleHeight=0x7f01009b;
        public static int inactiveColor=0x7f01008a;
        public static int inactiveType=0x7f01008f;
        public static int marker_progress=0x7f01006c;
        public static int marker_visible=0x7f010070;
        public static int max=0x7f010085;
        public static int progress=0x7f01006b;
        public static int progress_background_color=0x7f01006e;
        public static int progress_color=0x7f01006d;
        public static int radius=0x7f01007d;
        public static int radius1=0x7f01008b;
        public static int rimColor=0x7f010078;
        public static int rimWidth=0x7f010079;
        public static int roundColor=0x7f010082;
        public static int roundProgressColor=0x7f010083;
        public static int roundWidth=0x7f010084;
        public static int selectedBold=0x7f010095;
        public static int selectedColor=0x7f010094;
        public static int selectedSize=0x7f010096;
        public static int shape=0x7f010072;
        public static int sidebuffer=0x7f010088;
        public static int snap=0x7f010091;
        public static int spacing=0x7f01008c;
        public static int spinSpeed=0x7f01007a;
        public static int svg_raw_resource=0x7f010073;
        public static int style=0x7f010087;
        public static int text=0x7f010074;
        public static int textColor=0x7f010075;
        public static int textColor1=0x7f010097;
        public static int textIsDisplayable=0x7f010086;
        public static int textSize=0x7f010076;
        public static int textSize1=0x7f010098;
        public static int thumb_visible=0x7f01006f;
        public static int titlePadding=0x7f010092;
        public static int stroke_width=0x7f01006a;
    }

    public static final class color {
        public static int ecgview_bg=0x7f080016;
        public static int ecgview_black=0x7f080015;
        public static int ecgview_form=0x7f080018;
        public static int ecgview_line=0x7f080017;
        public static int ecgview_white=0x7f080014;
    }

    public static final class dimen {
        public static int exactFontSize=0x7f090015;
        public static int fractionErrorFontSize=0x7f09001a;
        public static int fractionHeight=0x7f090017;
        public static int fractionMargin=0x7f09001b;
        public static int fractionNumDenFontSize=0x7f090019;
        public static int fractionWholeFontSize=0x7f090018;
        public static int fractionWidth=0x7f090016;
        public static int margin20=0x7f09001c;
        public static int margin45=0x7f09001d;
        public static int textSize20=0x7f09001e;
        public static int tickFontSize=0x7f090014;
    }

    public static final class drawable {
        public static int ic_launcher=0x7f02009c;
        public static int popup_red=0x7f0200fb;
        public static int wheel_bg=0x7f0201d0;
        public static int wheel_val=0x7f0201d1;
    }

    public static final class id {
        public static int circle=0x7f06001a;
        public static int FILL=0x7f06001e;
        public static int fill=0x7f060020;
        public static int rectangle=0x7f06001b;
        public static int stroke=0x7f06001f;
        public static int STROKE=0x7f06001d;
        public static int svg=0x7f06001c;
    }

    public static final class layout {
        public static int main=0x7f030046;
    }

    public static final class string {
        public static int app_name=0x7f0b000d;
    }

    public static final class style {
        public static int CircularProgressBar=0x7f0c0096;
        public static int CircularProgressBarLight=0x7f0c0097;
    }

    public static final class styleable {
        public static final int[] CircleFlowIndicator = {
            0x7f010089, 0x7f01008a, 0x7f01008b, 0x7f01008c,
            0x7f01008d, 0x7f01008e, 0x7f01008f, 0x7f010090,
            0x7f010091
        };
        public static int CircleFlowIndicator_activeColor = 0;
        public static int CircleFlowIndicator_activeType = 7;
        public static int CircleFlowIndicator_centered = 4;
        public static int CircleFlowIndicator_fadeOut = 5;
        public static int CircleFlowIndicator_inactiveColor = 1;
        public static int CircleFlowIndicator_inactiveType = 6;
        public static int CircleFlowIndicator_radius1 = 2;
        public static int CircleFlowIndicator_snap = 8;
        public static int CircleFlowIndicator_spacing = 3;
        public static final int[] CustomShapeImageView = {
            0x7f010072, 0x7f010073
        };
        public static int CustomShapeImageView_shape = 0;
        public static int CustomShapeImageView_svg_raw_resource = 1;
        public static final int[] HoloCircularProgressBar = {
            0x10100af, 0x7f01006a, 0x7f01006b, 0x7f01006c,
            0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070
        };
        public static int HoloCircularProgressBar_android_gravity = 0;
        public static int HoloCircularProgressBar_marker_progress = 3;
        public static int HoloCircularProgressBar_progress = 2;
        public static int HoloCircularProgressBar_progress_background_color = 5;
        public static int HoloCircularProgressBar_progress_color = 4;
        public static int HoloCircularProgressBar_stroke_width = 1;
        public static int HoloCircularProgressBar_thumb_visible = 6;
        public static int HoloCircularProgressBar_marker_visible = 7;
        public static final int[] ProgressWheel = {
            0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077,
            0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b,
            0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f,
            0x7f010080, 0x7f010081
        };
        public static int ProgressWheel_barColor = 3;
        public static int ProgressWheel_barLength = 11;
        public static int ProgressWheel_barWidth = 10;
        public static int ProgressWheel_circleColor = 8;
        public static int ProgressWheel_contourColor = 12;
        public static int ProgressWheel_contourSize = 13;
        public static int ProgressWheel_delayMillis = 7;
        public static int ProgressWheel_radius = 9;
        public static int ProgressWheel_rimColor = 4;
        public static int ProgressWheel_rimWidth = 5;
        public static int ProgressWheel_spinSpeed = 6;
        public static int ProgressWheel_text = 0;
        public static int ProgressWheel_textColor = 1;
        public static int ProgressWheel_textSize = 2;
        public static final int[] RoundProgressBar = {
            0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085,
            0x7f010086, 0x7f010087
        };
        public static int RoundProgressBar_max = 3;
        public static int RoundProgressBar_roundColor = 0;
        public static int RoundProgressBar_roundProgressColor = 1;
        public static int RoundProgressBar_roundWidth = 2;
        public static int RoundProgressBar_style = 5;
        public static int RoundProgressBar_textIsDisplayable = 4;
        public static final int[] Theme = {
            0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046,
            0x7f010047, 0x7f010048, 0x7f010071
        };
        public static int Theme_circularProgressBarStyle = 6;
        public static final int[] TitleFlowIndicator = {
            0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095,
            0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099,
            0x7f01009a, 0x7f01009b, 0x7f01009c
        };
        public static int TitleFlowIndicator_clipPadding = 1;
        public static int TitleFlowIndicator_customTypeface = 10;
        public static int TitleFlowIndicator_footerColor = 8;
        public static int TitleFlowIndicator_footerLineHeight = 7;
        public static int TitleFlowIndicator_footerTriangleHeight = 9;
        public static int TitleFlowIndicator_selectedBold = 3;
        public static int TitleFlowIndicator_selectedColor = 2;
        public static int TitleFlowIndicator_selectedSize = 4;
        public static int TitleFlowIndicator_textColor1 = 5;
        public static int TitleFlowIndicator_textSize1 = 6;
        public static int TitleFlowIndicator_titlePadding = 0;
        public static final int[] ViewFlow = {
            0x7f010088
        };
        public static int ViewFlow_sidebuffer = 0;
    }
}
