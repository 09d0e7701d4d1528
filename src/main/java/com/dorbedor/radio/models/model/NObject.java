package com.dorbedor.radio.models.model;

import java.io.Serializable;

/**
 * 根模型
 * 
 */
public class NObject implements Serializable {
}
