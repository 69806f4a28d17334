package com.zk.funit;

/**
 * XML resource IDs. For example, 2131623937 is 0x7F0E0001: package 0x7F, type 0x0E, entry 1.
 */
public final class R$xml {
  public static final int mag_download_files = 2131623937;
  
  public static final int mtg_provider_paths = 2131623938;
}
