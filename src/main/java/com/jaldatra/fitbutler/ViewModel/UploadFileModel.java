/*
 * An uploaded file's id, which the suspend form stores as proof.
 */
package com.jaldatra.fitbutler.ViewModel;

public class UploadFileModel {
    public int id;
}
