// Stand-in for io.mattcarroll.hover.HoverMenu of the Hover library (io.mattcarroll.hover, not
// served by Maven Central): only the members the pop SDK uses.
package io.mattcarroll.hover;

import android.view.View;

import java.util.List;

/**
 * The sections a HoverView shows: each has a floating tab view, a content and a preview message
 * view.
 */
public abstract class HoverMenu {

    public abstract String getId();

    public abstract int getSectionCount();

    public abstract Section getSection(int index);

    public abstract Section getSection(SectionId sectionId);

    public abstract List<Section> getSections();

    public static class SectionId {
        private final String id;

        public SectionId(String id) {
            this.id = id;
        }
    }

    public static class Section {
        private final SectionId id;
        private final View tabView;
        private final Content content;
        private final View messageView;

        public Section(SectionId id, View tabView, Content content, View messageView) {
            this.id = id;
            this.tabView = tabView;
            this.content = content;
            this.messageView = messageView;
        }

        public View getTabView() {
            return tabView;
        }

        /** May be null: a section without a preview message. */
        public View getMessageView() {
            return messageView;
        }
    }
}
