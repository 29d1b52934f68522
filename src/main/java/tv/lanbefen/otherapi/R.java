package tv.lanbefen.otherapi;

public final class R {
	public static final class string {
		public static int app_name = 2131427341;
		public static int login = 2131427342;
		public static int text_btn_init = 2131427343;
		public static int text_btn_init1 = 2131427344;
		public static int log_tip = 2131427345;
		public static int clear_log = 2131427346;
		public static int text_btn_rich = 2131427347;
		public static int text_btn_initAK = 2131427348;
		public static int text_btn_setTags = 2131427349;
		public static int text_btn_delTags = 2131427350;
		public static int text_btn_senior = 2131427351;
		public static int text_btn_set = 2131427352;
		public static int text_media_title = 2131427353;
		public static int media = 2131427354;
		public static int custom_text_hint = 2131427355;
		public static int tags_hint = 2131427356;
	}

	public static final class layout {
		public static int main = 2130903110;
		public static int custom_activity = 2130903078;
		public static int notification_custom_builder = 2130903125;
		public static int bpush_download_progress = 2130903069;
		public static int bpush_media_list = 2130903070;
		public static int bpush_media_list_item = 2130903071;
	}

	public static final class drawable {
		public static int simple_notification_icon = 2130837787;
		public static int ic_launcher = 2130837660;
		public static int bpush_gray_logo = 2130837601;
		public static int bpush_list_item_bg = 2130837602;
		public static int bpush_message_prompt = 2130837603;
		public static int bpush_return_btn = 2130837604;
		public static int bpush_top_bg = 2130837605;
	}

	public static final class id {
		public static int text_head = 2131099743;
		public static int notification_icon = 2131099905;
		public static int notification_title = 2131099906;
		public static int notification_text = 2131099907;
		public static int notification_time = 2131099908;
		public static int bpush_download_icon = 2131099724;
		public static int bpush_progress_percent = 2131099725;
		public static int bpush_progress_title = 2131099726;
		public static int bpush_progress_text = 2131099727;
		public static int bpush_download_progress = 2131099728;
		public static int bpush_media_list_return_btn = 2131099729;
		public static int bpush_media_none_layout = 2131099730;
		public static int bpush_type_listview = 2131099731;
		public static int bpush_media_list_img = 2131099732;
		public static int bpush_media_list_title = 2131099733;
		public static int bpush_media_list_from_text = 2131099734;
		public static int bpush_media_list_time_text = 2131099735;
	}

	public static final class color {
		public static int white = 2131230723;
		public static int black = 2131230724;
		public static int blue = 2131230725;
		public static int translucence = 2131230726;
	}
}
