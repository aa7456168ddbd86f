package pl.prideren.tropto.magiatatr;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int abt_0 = 0x7f020000;
		public static final int akwen_wodny = 0x7f020001;
		public static final int android_logo = 0x7f020002;
		public static final int av_play = 0x7f020003;
		public static final int btn_help = 0x7f020004;
		public static final int btn_mapa = 0x7f020005;
		public static final int btn_mapa_ = 0x7f020006;
		public static final int btn_mapa_pressed = 0x7f020007;
		public static final int btn_obiekty = 0x7f020008;
		public static final int btn_obiekty_o = 0x7f020009;
		public static final int btn_obiekty_pressed = 0x7f02000a;
		public static final int btn_opcje = 0x7f02000b;
		public static final int btn_opcje_ = 0x7f02000c;
		public static final int btn_opcje_pressed = 0x7f02000d;
		public static final int btn_szukaj = 0x7f02000e;
		public static final int btn_szukaj_o = 0x7f02000f;
		public static final int btn_szukaj_pressed = 0x7f020010;
		public static final int button_grey_fastforward = 0x7f020011;
		public static final int button_grey_pause = 0x7f020012;
		public static final int button_grey_play = 0x7f020013;
		public static final int button_grey_rewind = 0x7f020014;
		public static final int drink_bar = 0x7f020015;
		public static final int dworzec = 0x7f020016;
		public static final int gradient_background = 0x7f020017;
		public static final int gradient_gallery_background = 0x7f020018;
		public static final int hp_boy = 0x7f020019;
		public static final int ic_action_search = 0x7f02001a;
		public static final int ic_launcher = 0x7f02001b;
		public static final int informacja_turystyczna = 0x7f02001c;
		public static final int kawiarnia = 0x7f02001d;
		public static final int kino = 0x7f02001e;
		public static final int komunikacja_miejska = 0x7f02001f;
		public static final int list_element_selector = 0x7f020020;
		public static final int locate_icon = 0x7f020021;
		public static final int lotnisko = 0x7f020022;
		public static final int menu_button_selector = 0x7f020023;
		public static final int muzeum = 0x7f020024;
		public static final int obiekt_sakralny = 0x7f020025;
		public static final int park = 0x7f020026;
		public static final int pks = 0x7f020027;
		public static final int restauracja = 0x7f020028;
		public static final int rezerwat_przyrody = 0x7f020029;
		public static final int schronisko = 0x7f02002a;
		public static final int skansen = 0x7f02002b;
		public static final int splash = 0x7f02002c;
		public static final int sponsortab = 0x7f02002d;
		public static final int stacja_paliw = 0x7f02002e;
		public static final int szpital = 0x7f02002f;
		public static final int taxi = 0x7f020030;
		public static final int zakupy = 0x7f020031;
		public static final int zamek = 0x7f020032;
	}

	public static final class id {
		public static final int AudioVideoView = 0x7f0a003c;
		public static final int CancelButton = 0x7f0a0057;
		public static final int DecsObjDetailsLayout = 0x7f0a001a;
		public static final int GuideTitle = 0x7f0a0011;
		public static final int ImageSearchSponsor = 0x7f0a0035;
		public static final int ImageViewMainSponsor = 0x7f0a0013;
		public static final int ImageViewObjSponsor = 0x7f0a001e;
		public static final int ImageViewObjtsSponsor = 0x7f0a0029;
		public static final int LinearLayout01 = 0x7f0a0053;
		public static final int LinearRowRight = 0x7f0a0043;
		public static final int MCLayout = 0x7f0a003d;
		public static final int ObjDetailsActionListLayout = 0x7f0a001d;
		public static final int ObjectLayoutList = 0x7f0a0027;
		public static final int ObjectLayoutS = 0x7f0a0033;
		public static final int ObjectListLayoutActionList = 0x7f0a0028;
		public static final int SearchLayoutResults = 0x7f0a0034;
		public static final int SplashLayout = 0x7f0a0014;
		public static final int TVArrow = 0x7f0a0046;
		public static final int buttonShowOthers = 0x7f0a0047;
		public static final int btnAbout = 0x7f0a0051;
		public static final int btnCategory = 0x7f0a0020;
		public static final int btnCategorySearch = 0x7f0a002d;
		public static final int btnFind = 0x7f0a004f;
		public static final int btnMap = 0x7f0a004d;
		public static final int btnObjects = 0x7f0a004e;
		public static final int btnOptions = 0x7f0a0050;
		public static final int buttonSearch = 0x7f0a0030;
		public static final int editTextSearch = 0x7f0a002f;
		public static final int guideDesc = 0x7f0a0012;
		public static final int imageButtonBack = 0x7f0a0037;
		public static final int progressBar1 = 0x7f0a0036;
		public static final int txtCurrent = 0x7f0a0058;
		public static final int imageButtonForward = 0x7f0a0039;
		public static final int imageButtonNav = 0x7f0a0018;
		public static final int imageButtonPlay = 0x7f0a0038;
		public static final int imageButtonShowMyself = 0x7f0a0049;
		public static final int imageView1 = 0x7f0a003e;
		public static final int imageViewAboutHelp = 0x7f0a0004;
		public static final int imageViewCustom = 0x7f0a003f;
		public static final int imageViewDesc = 0x7f0a0007;
		public static final int imageViewDetails = 0x7f0a001b;
		public static final int imageViewGalleryPlay = 0x7f0a0041;
		public static final int imageViewPhoto = 0x7f0a002a;
		public static final int imagesLayout = 0x7f0a000c;
		public static final int imgObjType = 0x7f0a0044;
		public static final int layout_root = 0x7f0a0052;
		public static final int linearLayout1 = 0x7f0a0056;
		public static final int mainAboutLayout = 0x7f0a0001;
		public static final int mainAudioPlayerLayout = 0x7f0a003a;
		public static final int mainLayout = 0x7f0a000d;
		public static final int mainLayoutDescription = 0x7f0a0006;
		public static final int mainLayoutGallery = 0x7f0a0009;
		public static final int mainMapLayout = 0x7f0a004a;
		public static final int mainObjectLayout = 0x7f0a0026;
		public static final int mainObjDetailsLayout = 0x7f0a0015;
		public static final int mainSearchLayout = 0x7f0a0031;
		public static final int mapview = 0x7f0a0010;
		public static final int mapviewLayout = 0x7f0a000f;
		public static final int mapviewFull = 0x7f0a004c;
		public static final int mapviewFullLayout = 0x7f0a004b;
		public static final int popupValue = 0x7f0a0054;
		public static final int progressBar = 0x7f0a0055;
		public static final int radioAll = 0x7f0a0022;
		public static final int radioComm = 0x7f0a0024;
		public static final int radioGroup1 = 0x7f0a0021;
		public static final int radioTour = 0x7f0a0023;
		public static final int scrollView1 = 0x7f0a0002;
		public static final int scrollView2 = 0x7f0a0019;
		public static final int scrollView200 = 0x7f0a0032;
		public static final int textDetailsDesc = 0x7f0a001c;
		public static final int textView1 = 0x7f0a000e;
		public static final int textView1000 = 0x7f0a0048;
		public static final int textViewAboutText = 0x7f0a0003;
		public static final int textViewAudioDesc = 0x7f0a003b;
		public static final int textViewCategonySelected = 0x7f0a0025;
		public static final int textViewCategorySelectedSearch = 0x7f0a002e;
		public static final int textViewCustom = 0x7f0a0040;
		public static final int textViewDesc = 0x7f0a0008;
		public static final int textViewDistance = 0x7f0a0045;
		public static final int textViewGalleryDesc = 0x7f0a000b;
		public static final int textViewName = 0x7f0a0042;
		public static final int textViewPhotoDesc = 0x7f0a002b;
		public static final int textViewTime = 0x7f0a0017;
		public static final int textViewTitleAbout = 0x7f0a0000;
		public static final int textViewTitleDescription = 0x7f0a0005;
		public static final int textViewTitleDetails = 0x7f0a0016;
		public static final int textViewTitleList = 0x7f0a001f;
		public static final int textViewTitleListFind = 0x7f0a002c;
		public static final int textViewTitlePictures = 0x7f0a000a;
		public static final int videoview = 0x7f0a0059;
	}

	public static final class layout {
		public static final int activity_about = 0x7f030000;
		public static final int activity_description_layout = 0x7f030001;
		public static final int activity_gallery = 0x7f030002;
		public static final int activity_main = 0x7f030003;
		public static final int activity_obj_details = 0x7f030004;
		public static final int activity_objects_list = 0x7f030005;
		public static final int activity_photo = 0x7f030006;
		public static final int activity_search = 0x7f030007;
		public static final int audio_controller = 0x7f030008;
		public static final int audio_player = 0x7f030009;
		public static final int custom_image_text = 0x7f03000a;
		public static final int listobject_row = 0x7f03000b;
		public static final int map = 0x7f03000c;
		public static final int onscreen_menu = 0x7f03000d;
		public static final int progress_dialog = 0x7f03000e;
		public static final int video_player = 0x7f03000f;
	}

	public static final class raw{
		public static final int mdfu_5100027d427e8_turystyka_w_tatrach_1_zakopane = 0x7f040001;
		public static final int mdfu_510002cde1e53_turystyka_w_tatrach_3_gubalowka = 0x7f040002;
		public static final int mdfu_510003116cb88_turystyka_w_tatrach_5_dolina_koscieliska = 0x7f040003;
		public static final int mdfu_5100035fe297b_turystyka_w_tatrach_2_kasprowywierch = 0x7f040004;
		public static final int mdfu_5100039b115ae_turystyka_w_tatrach_4_morskie_oko = 0x7f040005;
		public static final int route = 0x7f040006;
		public static final int maps = 0x7f040000;
	}
		
	public static final class array {
		public static final int ObjectCategories = 0x7f050000;
	}

	public final static class string {
		public static final int app_name = 0x7f080000;
		public static final int hello_world = 0x7f080001;
		public static final int menu_settings = 0x7f080002;
		public static final int title_activity_main = 0x7f080003;
		public static final int navAbout = 0x7f080004;
		public static final int navMap = 0x7f080005;
		public static final int navFind = 0x7f080006;
		public static final int navObjects = 0x7f080007;
		public static final int navSettings = 0x7f080008;
		public static final int title_activity_about = 0x7f080009;
		public static final int title_activity_objects = 0x7f08000a;
		public static final int title_Gallery = 0x7f08000b;
		public static final int title_Films = 0x7f08000c;
		public static final int title_activity_events = 0x7f08000d;
		public static final int title_description = 0x7f08000e;
		public static final int title_event = 0x7f08000f;
		public static final int title_photo = 0x7f080010;
		public static final int title_Audios = 0x7f080011;
		public static final int title_Audio = 0x7f080012;
		public static final int title_map = 0x7f080013;
		public static final int obj_list_radio_All = 0x7f080014;
		public static final int obj_list_radio_Tourist = 0x7f080015;
		public static final int obj_list_radio_Com = 0x7f080016;
		public static final int title_Help = 0x7f080018;
		public static final int title_search = 0x7f080017;
		public static final int wrnLocationDisabled = 0x7f080019;
		public static final int btnCategory = 0x7f08001a;
		public static final int dialogTitleCategory = 0x7f08001b;
		public static final int btnShowAllOnMap = 0x7f08001c;
		public static final int dlgMovies = 0x7f08001d;
		public static final int btnGetMovies = 0x7f08001e;
		public static final int btnNoMovies = 0x7f08001f;
		public static final int dlgMovie = 0x7f080020;
		public static final int btnGetMovie = 0x7f080021;
		public static final int btnNoMovie = 0x7f080022;
		public static final int dlgNoConnection = 0x7f080023;
		public static final int btnCancel = 0x7f080024;
		public static final int dlgDownload = 0x7f080025;
	}
	
	

	public final static class style {
		public static final int AppTheme = 0x7f090000;
	}

	public final static class color {
		public static final int orange = 0x7f060000;
		public static final int white = 0x7f060001;
		public static final int gray = 0x7f060002;
		
	}

	public final static class dimen {
		public static final int padding_medium = 0x7f070001;
		public static final int padding_large = 0x7f070002;
		public static final int padding_small = 0x7f070000;

	}

}
