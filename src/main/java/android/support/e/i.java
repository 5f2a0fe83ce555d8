/*
 * Groups integer identifiers under the nested class a, each a public static final int with a
 * distinct value, and the values rise in the same order as the alphabetically sorted names.
 * Because they are constant expressions, their values are copied into any class that reads them
 * when that class is built, so a change made here takes effect elsewhere only after those classes
 * are rebuilt.
 */
package android.support.e;

public final class i {

    /**
     * Each identifier is reached as i.a.name; the class has no methods and no instance state.
     */
    public static final class a {
        /**
         * This is the smallest value, and the rest follow in ascending order, with gaps between
         * some neighbours: action_divider and action_image are consecutive, while action_image and
         * action_text are not.
         */
        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296273;
        public static final int action_text = 2131296279;
        public static final int actions = 2131296280;
        public static final int async = 2131296288;
        public static final int blocking = 2131296291;
        public static final int chronometer = 2131296308;
        public static final int forever = 2131296339;
        public static final int ghost_view = 2131296340;
        public static final int icon = 2131296344;
        public static final int icon_group = 2131296345;
        public static final int info = 2131296348;
        public static final int italic = 2131296349;
        public static final int line1 = 2131296357;
        public static final int line3 = 2131296358;
        public static final int normal = 2131296373;
        public static final int notification_background = 2131296374;
        public static final int notification_main_column = 2131296375;
        public static final int notification_main_column_container = 2131296376;
        public static final int parent_matrix = 2131296380;
        public static final int right_icon = 2131296392;
        public static final int right_side = 2131296393;
        public static final int save_image_matrix = 2131296394;
        public static final int save_non_transition_alpha = 2131296395;
        public static final int save_scale_type = 2131296396;
        public static final int tag_transition_group = 2131296435;
        public static final int tag_unhandled_key_event_manager = 2131296436;
        public static final int tag_unhandled_key_listeners = 2131296437;
        public static final int text = 2131296438;
        public static final int text2 = 2131296439;
        public static final int time = 2131296447;
        public static final int title = 2131296448;
        public static final int transition_current_scene = 2131296454;
        public static final int transition_layout_save = 2131296455;
        public static final int transition_position = 2131296456;
        public static final int transition_scene_layoutid_cache = 2131296457;
        public static final int transition_transform = 2131296458;
    }
}
