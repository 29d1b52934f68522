package tv.lanbefen.netmodule.bean;

/**
 * Empty request type with no fields.
 */
public class SportsDataUploadRequest {
}
