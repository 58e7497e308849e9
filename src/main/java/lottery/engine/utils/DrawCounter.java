package lottery.engine.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import lottery.engine.enums.PickType;

/**
 * The counts the systems are built from (see systems.md): boxes and box hits, digit ranks, box
 * combinations, and the hottest and coldest third of a list. Draws are newest first.
 */
public class DrawCounter {

    /**
     * The box of a number: its digits sorted ascending ("312" gives "123").
     */
    public static String getBox(String number) {
        char[] digits = number.toCharArray();
        Arrays.sort(digits);
        return new String(digits);
    }

    /**
     * The number of draws of each box, the boxes in the order they first appear (most recent
     * first).
     */
    public static LinkedHashMap<String, Integer> getBoxHits(List<String> draws) {
        LinkedHashMap<String, Integer> box_hits = new LinkedHashMap<>();
        for (String draw : draws) {
            String box = getBox(draw);
            Integer hits = box_hits.get(box);
            box_hits.put(box, hits == null ? 1 : hits + 1);
        }
        return box_hits;
    }

    /**
     * Digits 0-9 by how often they occur in the draws (every position), most first; ties go to
     * the smaller digit.
     */
    public static ArrayList<Integer> getDigitRank(List<String> draws) {
        int[] counts = new int[10];
        for (String draw : draws) {
            for (int i = 0; i < draw.length(); i++) {
                counts[draw.charAt(i) - '0']++;
            }
        }
        return rank(counts);
    }

    /**
     * Digits 0-9 by how often they occur at one position of the draws, ranked as getDigitRank.
     */
    public static ArrayList<Integer> getPositionRank(List<String> draws, int position) {
        int[] counts = new int[10];
        for (String draw : draws) {
            counts[draw.charAt(position) - '0']++;
        }
        return rank(counts);
    }

    /**
     * The digits ranked 6th and 7th, as "d,d" (the top of rank group two).
     */
    public static String getGroupTwoTopRanks(List<Integer> rank) {
        return rank.get(5) + "," + rank.get(6);
    }

    /**
     * Every number of N distinct digits from the set, digits ascending, in ascending order.
     */
    public static ArrayList<String> getBoxCombinations(List<Integer> digits, PickType pick_type) {
        ArrayList<String> combinations = new ArrayList<>();
        for (String box : getBoxes(digits, pick_type)) {
            if (DigitMatcher.isSingles(box)) combinations.add(box);
        }
        return combinations;
    }

    /**
     * Every box of N digits from the set with exactly one repeated digit (aab, aabc), in ascending
     * order.
     */
    public static ArrayList<String> getDoubleBoxes(List<Integer> digits, PickType pick_type) {
        ArrayList<String> doubles = new ArrayList<>();
        for (String box : getBoxes(digits, pick_type)) {
            if (DigitMatcher.isDoubles(box)) doubles.add(box);
        }
        return doubles;
    }

    /**
     * The ceil(n/3) numbers of the list with the most box hits in the draws (ties: earlier in the
     * list), kept in list order.
     */
    public static ArrayList<String> getHottestThird(List<String> numbers, List<String> draws) {
        return getThird(numbers, draws, true);
    }

    /**
     * The ceil(n/3) numbers of the list with the fewest box hits in the draws (ties: earlier in
     * the list), kept in list order.
     */
    public static ArrayList<String> getColdestThird(List<String> numbers, List<String> draws) {
        return getThird(numbers, draws, false);
    }

    private static ArrayList<String> getThird(final List<String> numbers, List<String> draws, final boolean hottest) {
        final LinkedHashMap<String, Integer> box_hits = getBoxHits(draws);
        final int[] hits = new int[numbers.size()];
        ArrayList<Integer> positions = new ArrayList<>();
        for (int i = 0; i < numbers.size(); i++) {
            Integer number_hits = box_hits.get(getBox(numbers.get(i)));
            hits[i] = number_hits == null ? 0 : number_hits;
            positions.add(i);
        }
        // The sort is stable, so equal counts keep list order and the earlier number wins.
        positions.sort((a, b) -> hottest ? hits[b] - hits[a] : hits[a] - hits[b]);
        ArrayList<Integer> chosen = new ArrayList<>(positions.subList(0, (numbers.size() + 2) / 3));
        Collections.sort(chosen);

        ArrayList<String> third = new ArrayList<>();
        for (int position : chosen) {
            third.add(numbers.get(position));
        }
        return third;
    }

    private static ArrayList<Integer> rank(final int[] counts) {
        ArrayList<Integer> digits = new ArrayList<>();
        for (int digit = 0; digit < 10; digit++) {
            digits.add(digit);
        }
        // Stable sort: equal counts keep the smaller digit first.
        digits.sort((a, b) -> counts[b] - counts[a]);
        return digits;
    }

    /**
     * Every N-digit box (digits not falling) made of digits of the set, in ascending order.
     */
    private static ArrayList<String> getBoxes(List<Integer> digits, PickType pick_type) {
        ArrayList<Integer> sorted_digits = new ArrayList<>(digits);
        Collections.sort(sorted_digits);
        ArrayList<String> boxes = new ArrayList<>();
        addBoxes("", 0, sorted_digits, pick_type.getNoOfPicks(), boxes);
        return boxes;
    }

    private static void addBoxes(String prefix, int from, List<Integer> digits, int length, ArrayList<String> boxes) {
        if (prefix.length() == length) {
            boxes.add(prefix);
            return;
        }
        for (int i = from; i < digits.size(); i++) {
            addBoxes(prefix + digits.get(i), i, digits, length, boxes);
        }
    }
}
