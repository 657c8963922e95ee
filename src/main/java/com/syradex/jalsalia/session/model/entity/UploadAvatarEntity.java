/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.syradex.jalsalia.session.model.entity;

public class UploadAvatarEntity {
}
