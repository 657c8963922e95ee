// Stand-in for NiftyNotification's Configuration: timing, colours ("#AARRGGBB") and text layout of a notification (no icon is shown).
package com.gitonway.lee.niftynotification.lib;

public class Configuration {
    final long animDuration, displayDuration;
    final String backgroundColor, textColor;
    final int textPadding, viewHeight, textLines, textGravity;

    Configuration(Builder b) {
        animDuration = b.animDuration;
        displayDuration = b.displayDuration;
        backgroundColor = b.backgroundColor;
        textColor = b.textColor;
        textPadding = b.textPadding;
        viewHeight = b.viewHeight;
        textLines = b.textLines;
        textGravity = b.textGravity;
    }

    public static class Builder {
        private long animDuration, displayDuration;
        private String backgroundColor, textColor;
        private int textPadding, viewHeight, textLines, textGravity;

        public Builder setAnimDuration(long v) {
            animDuration = v;
            return this;
        }

        public Builder setDispalyDuration(long v) {
            displayDuration = v;
            return this;
        }

        public Builder setBackgroundColor(String v) {
            backgroundColor = v;
            return this;
        }

        public Builder setTextColor(String v) {
            textColor = v;
            return this;
        }

        /**
         * The value is dropped, since this stub shows no icon; the library uses it for the icon
         * area's background.
         */
        public Builder setIconBackgroundColor(String v) {
            return this;
        }

        public Builder setTextPadding(int dp) {
            textPadding = dp;
            return this;
        }

        public Builder setViewHeight(int dp) {
            viewHeight = dp;
            return this;
        }

        public Builder setTextLines(int v) {
            textLines = v;
            return this;
        }

        public Builder setTextGravity(int v) {
            textGravity = v;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
