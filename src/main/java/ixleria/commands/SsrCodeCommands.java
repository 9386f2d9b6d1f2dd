/*
 * Marks transponder codes as used in the shared Ixleria block registry. Text is parsed as a plain
 * decimal int with its digits kept, e.g. "7000" becomes 7000; text that does not parse is only
 * logged.
 */
package ixleria.commands;

import aero.ivao.softdev.ivac.ixleria.Ixleria;

import org.slf4j.LoggerFactory;

public class SsrCodeCommands {
    public void check(int code) {
        Ixleria.INSTANCE.ssrCodeBlocks.markCodeUsed(code);
    }

    public void assignCode(String code) {
        try {
            int ssrCode = Integer.parseInt(code);
            Ixleria.INSTANCE.ssrCodeBlocks.markCodeUsed(ssrCode);
        } catch (NumberFormatException ex) {
            LoggerFactory.getLogger(SsrCodeCommands.class).error("IXLERIA monitor - incorrect SSR code {}", code);
        }
    }
}
