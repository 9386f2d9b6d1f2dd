/*
 * Keeps SSR code blocks by id in insertion order. Lookups return the first block whose range holds
 * a code, and marking a code stamps it in every block that contains it.
 */
package ixleria.ssr;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class SsrCodeBlockRegistry {
    private Map<String, SsrCodeBlock> blocks = new LinkedHashMap<>();

    public void add(SsrCodeBlock block) {
        // A duplicate id replaces the earlier block but keeps its original position.
        blocks.put(block.getBlockId(), block);
    }

    public SsrCodeBlock getBlock(String id) {
        return blocks.get(id);
    }

    public String findBlock(String ssrCode) {
        // Non-numeric text throws NumberFormatException; a code in no block gives "".
        int code = Integer.parseInt(ssrCode);
        for (SsrCodeBlock ssrBlock : blocks.values()) {
            if (ssrBlock.isInRange(code)) {
                return ssrBlock.getBlockId();
            }
        }
        return "";
    }

    public final Collection<SsrCodeBlock> getBlocks() {
        return blocks.values();
    }

    public synchronized void markCodeUsed(int code) {
        for (SsrCodeBlock ssrBlock : blocks.values()) {
            if (ssrBlock.isInRange(code)) {
                ssrBlock.markUsed(code);
            }
        }
    }
}
