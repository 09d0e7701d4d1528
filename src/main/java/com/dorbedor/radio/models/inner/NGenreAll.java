/*
 * Response model that holds the full genre list together with its hash string.
 */
package com.dorbedor.radio.models.inner;

import com.dorbedor.radio.models.model.NGenre;
import com.dorbedor.radio.models.model.NObject;

import java.util.List;

public class NGenreAll extends NObject {
    public String genre_list_hash;
    public List<NGenre> genre_list;
}
