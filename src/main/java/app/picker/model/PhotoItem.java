package app.picker.model;

import java.io.Serializable;

/**
 * A picked photo, sent back as an Intent extra.
 */
public class PhotoItem implements Serializable {
}
