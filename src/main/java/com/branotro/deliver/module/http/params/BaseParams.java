package com.branotro.deliver.module.http.params;

import java.io.Serializable;

/**
 * <p>Title:BaseParams </p>
 */
public class BaseParams implements Serializable {
}
