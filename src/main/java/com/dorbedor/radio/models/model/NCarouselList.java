/*
 * Carousel items plus a hash string; the list defaults to an immutable empty list rather than
 * null.
 */
package com.dorbedor.radio.models.model;

import java.util.Collections;
import java.util.List;

public class NCarouselList extends NObject {

    public final List<NCarousel> carousel_list = Collections.emptyList();
    public final String carousel_list_hash = null;

}
