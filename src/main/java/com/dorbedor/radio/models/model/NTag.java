package com.dorbedor.radio.models.model;

/**
 * A playlist tag; nothing reads its fields yet.
 */
public class NTag extends NObject {
}
