/*
 * Describes an ad slot by its id and size. Size is an immutable width and height pair.
 */
package io.elretro.mobilesdk;

public class ElreTroAdSpace {

    private Size size;

    private String id;

    public Size getSize() {
        return size;
    }

    public String getId() {
        return id;
    }

    public static class Size {

        /**
         * Units, not pixels: callers convert them with ElreTroViewHelper.toPx.
         */
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Size 320 x 50 formats as "(320, 50)".
         */
        String format() {
            return String.format("(%d, %d)", width, height);
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
