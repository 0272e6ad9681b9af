/*
 * Tests app.text.TextBuffer together with jackson-core's BufferRecycler. The checks cover growth
 * past one segment with and without a recycler, reading a caller's array in place until an append
 * copies it, reading the contents back as numbers, and handing the segment back to the recycler on
 * release.
 */
package app.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.core.util.BufferRecycler;

import org.junit.Test;

import java.math.BigDecimal;

public class TextBufferTest {

    @Test
    public void collectsTextPastOneSegmentWithOrWithoutARecycler() {
        // The same checks run once with no recycler and once with one.
        for (BufferRecycler recycler : new BufferRecycler[]{null, new BufferRecycler()}) {
            TextBuffer buffer = new TextBuffer(recycler);
            char[] digits = "0123456789".toCharArray();
            StringBuilder expected = new StringBuilder("0123456789");
            buffer.resetAndAppend(digits, 0, 10);
            for (int i = 0; i < 400; i++) {
                // Each pass appends the tail of the digits from i % 10 onward; e.g. i = 3 appends
                // "3456789", 7 chars. One cycle of ten adds 55 chars, so 400 passes add 2200 to
                // the first 10, 2210 in all.
                buffer.append(digits, i % 10, 10 - i % 10);
                expected.append(digits, i % 10, 10 - i % 10);
            }
            // Ensures the text really spans more than two minimum segments, so the case of content
            // spread over several segments is reached.
            assertTrue(expected.length() > 2 * TextBuffer.MIN_SEGMENT_LEN);
            assertEquals(expected.length(), buffer.size());
            assertEquals(expected.toString(), buffer.contentsAsString());
            assertArrayEquals(expected.toString().toCharArray(), buffer.contentsAsArray());
            // The first size() chars of getTextBuffer must equal the whole text, so the segments
            // must have been joined into one array.
            assertEquals(expected.toString(), new String(buffer.getTextBuffer(), 0, buffer.size()));

            // resetWithString drops all earlier content; 8 is the length of "replaced".
            buffer.resetWithString("replaced");
            assertEquals("replaced", buffer.contentsAsString());
            assertEquals(8, buffer.size());
        }
    }

    @Test
    public void sharedInputIsReadInPlaceAndCopiedOnAppend() {
        TextBuffer buffer = new TextBuffer(null);
        char[] input = "[-4096]".toCharArray();
        // Offset 1 and length 5 pick "-4096" out of the brackets.
        buffer.setInputBuffer(input, 1, 5);
        // The caller's array itself comes back, with getInputStart giving the offset into it.
        assertSame(input, buffer.getTextBuffer());
        assertEquals(1, buffer.getInputStart());
        assertEquals(-4096, buffer.contentsAsInt(true));
        assertEquals(new BigDecimal("-4096"), buffer.contentsAsDecimal());
        assertEquals("-4096", buffer.contentsAsString());

        // After the append, contents read "-40967" and the input start reads 0.
        buffer.append("7".toCharArray(), 0, 1);
        assertEquals("-40967", buffer.contentsAsString());
        assertEquals(0, buffer.getInputStart());
    }

    /** Longs are read with jackson-core's rule: 10 to 18 digits. */
    @Test
    public void givesNumbersBack() {
        TextBuffer buffer = new TextBuffer(new BufferRecycler());
        buffer.resetAndAppend("9876543210".toCharArray(), 0, 10);
        // Ten digits, beyond the int range, read as a long.
        assertEquals(9876543210L, buffer.contentsAsLong(false));
        // Offset 1 and length 12 skip the x and take the sign plus eleven digits.
        buffer.setInputBuffer("x-12345678901".toCharArray(), 1, 12);
        assertEquals(-12345678901L, buffer.contentsAsLong(true));
        buffer.resetAndAppend("9876543210".toCharArray(), 0, 10);
        assertEquals(new BigDecimal("9876543210"), buffer.contentsAsDecimal());
        buffer.resetAndAppend("-321".toCharArray(), 0, 4);
        assertEquals(-321, buffer.contentsAsInt(true));
        assertEquals(-321.0, buffer.contentsAsDouble(), 0);
        buffer.resetWithString("12.50");
        assertEquals(12.5, buffer.contentsAsDouble(), 0);
        // The decimal read after this call must still keep the trailing zero, i.e. scale 2.
        buffer.getTextBuffer();
        assertEquals(new BigDecimal("12.50"), buffer.contentsAsDecimal());
    }

    @Test
    public void releaseBuffersHandsTheSegmentBackToTheRecycler() {
        BufferRecycler recycler = new BufferRecycler();
        TextBuffer buffer = new TextBuffer(recycler);
        buffer.resetAndAppend("abc".toCharArray(), 0, 3);
        // Kept to compare by identity once released.
        char[] segment = buffer.getCurrentSegment();
        buffer.releaseBuffers();
        assertEquals("", buffer.contentsAsString());
        // The recycler hands back the very array that was released, which shows releaseBuffers
        // gave it back.
        assertSame(segment, recycler.allocCharBuffer(BufferRecycler.CHAR_TEXT_BUFFER, 0));
    }
}
