/*
 * An empty class in the comments module package, with no fields or methods.
 */
package com.lanrozo.z_comments;

public class CommentsPlaceholder {
}
