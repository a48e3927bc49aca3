/*
 * One FAQ entry; FAQPage shows it under the type whose key equals typeId.
 */
package com.renvanex.cs.entity;

public class FAQuestion {
    public int typeId;
    public String title;
    public String content;
}
