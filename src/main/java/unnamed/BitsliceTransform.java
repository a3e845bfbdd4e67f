/*
 * Advances a CipherState by one step by evaluating a long, fixed Boolean circuit over its word
 * fields. There are no loops, tables or branches. BitsliceTransform keeps the state reference it
 * was built with, and each call to transform reads and rewrites those fields in one straight-line
 * run of AND, OR, XOR and NOT. Every operator is bitwise, so each bit position is computed on its
 * own, with no carries between positions and no overflow. Fields double as scratch registers, so
 * the exact order of the assignments is part of the computation and reordering any two of them
 * changes the result.
 */
package unnamed;

// One bitsliced round step; it works in place on the shared state words and ignores both byte arrays.
final class BitsliceTransform implements BlockTransform {
    /**
     * Holds the CipherState reference passed in, not a copy of it. Every write made by transform
     * lands in that object, so anything else holding the same CipherState sees the updated words
     * after a call.
     */
    private CipherState state;

    /**
     * The only constructor that stores the state. It is private, so instances are created through
     * the two-argument form below.
     */
    private BitsliceTransform(CipherState state) {
        this.state = state;
    }

    /**
     * Delegates to the private constructor, which binds this instance to the given state.
     */
    BitsliceTransform(CipherState state, byte marker) {
        this(state);
    }

    /**
     * The step's only output is what it leaves in the state, since every statement reads fields of
     * s and stores one bitwise result into a field. A null state throws NullPointerException at
     * the first field read, before anything is written. Some inputs, such as slice139 and slice66,
     * are read before this call rewrites them. A second call therefore starts from different
     * values, and repeated calls do not repeat the same result.
     */
    @Override
    public final void transform(byte[] i, byte[] o) {
        // Reads the field once, so every step below works on the same object. Nothing here
        // synchronizes, so two calls that share one CipherState at the same time would interleave
        // their reads and writes.
        CipherState s = state;
        // Builds slice1 as ((slice26 AND slice66) XOR slice139) OR slice42, then clears it
        // wherever slice124 is set. For one bit with slice26=1, slice66=1, slice139=0, slice42=0
        // and slice124=0, the chain gives 1, 1, 1, 1. With slice124=1 the result is forced to 0
        // whatever the other inputs are.
        s.slice1 = s.slice26 & s.slice66;
        s.slice1 = s.slice139 ^ s.slice1;
        s.slice1 = s.slice1 | s.slice42;
        s.slice1 = s.slice1 & ~s.slice124;
        // slice177 is only a temporary here. slice26 AND NOT slice4, XORed with slice50, is folded
        // into slice144, and slice177 is not read again until it is rebuilt further down.
        s.slice177 = s.slice26 & ~s.slice4;
        s.slice177 = s.slice50 ^ s.slice177;
        s.slice144 = s.slice177 ^ s.slice144;
        s.slice1 = s.slice144 ^ s.slice1;
        // Reads the old slice181 before overwriting it, so the field both supplies an input and
        // receives the result. Moving this after any other write to slice181 would change what
        // gets masked against slice26.
        s.slice181 = s.slice26 & ~s.slice181;
        s.slice181 = s.slice184 ^ s.slice181;
        // slice138 carries its new value into slice174 and is overwritten by the very next
        // statement. It is only a staging value between the two XORs.
        s.slice138 = s.slice181 ^ s.slice138;
        s.slice174 = s.slice138 ^ s.slice174;
        // slice26 AND NOT slice4 is recomputed here rather than reused, because slice177 no longer
        // holds it once slice50 has been XORed in.
        s.slice138 = s.slice26 & ~s.slice4;
        s.slice138 = s.slice66 ^ s.slice138;
        s.slice100 = s.slice138 ^ s.slice100;
        s.slice148 = s.slice100 ^ s.slice148;
        // A masked slice26 term is XORed into slice44, which is then XORed into slice64, so a
        // change in one input ripples through both fields.
        s.slice100 = s.slice26 & ~s.slice50;
        s.slice44 = s.slice100 ^ s.slice44;
        s.slice64 = s.slice44 ^ s.slice64;
        // slice139 is first combined with slice26 and folded into slice168. It is then masked by
        // slice42 and XORed with slice71, and that second value is held until slice34 selects it
        // further down.
        s.slice139 = s.slice26 & s.slice139;
        s.slice139 = s.slice180 ^ s.slice139;
        s.slice168 = s.slice139 ^ s.slice168;
        s.slice139 = s.slice42 & s.slice139;
        s.slice139 = s.slice71 ^ s.slice139;
        // slice186 is updated in five steps: XOR slice26, then keep slice42 only where the value
        // is 0, XOR slice127, OR slice124, XOR slice168. For example, an old slice186=0 with
        // slice26=1 gives 1, and slice42=1 then gives 1 AND NOT 1 = 0.
        s.slice186 = s.slice186 ^ s.slice26;
        s.slice186 = s.slice42 & ~s.slice186;
        s.slice186 = s.slice127 ^ s.slice186;
        s.slice186 = s.slice124 | s.slice186;
        s.slice186 = s.slice168 ^ s.slice186;
        // Three chained XORs carry slice122 through slice128, slice101 and slice82 into slice5.
        // The block that follows reuses those four fields as scratch, so these reads must come
        // before those rewrites.
        s.slice128 = s.slice122 ^ s.slice128;
        s.slice101 = s.slice128 ^ s.slice101;
        s.slice82 = s.slice101 ^ s.slice82;
        s.slice5 = s.slice82 ^ s.slice5;
        // slice82 is computed as (slice21 OR slice5), then cleared where slice37 is set, then
        // XORed with slice5. With slice5=1, slice21=0 and slice37=0 the steps give 1, 1, 0. With
        // slice5=0, slice21=1 and slice37=0 they give 1, 1, 1. slice101 and slice128 read the
        // plain OR before it is masked.
        s.slice82 = s.slice21 | s.slice5;
        s.slice101 = s.slice37 | s.slice82;
        s.slice128 = s.slice82 & ~s.slice21;
        s.slice82 = s.slice82 & ~s.slice37;
        s.slice82 = s.slice5 ^ s.slice82;
        // slice122 now holds slice5 AND slice21. slice168, slice128, slice127, slice71 and
        // slice180 all start from this value before slice122 is reassigned.
        s.slice122 = s.slice5 & s.slice21;
        s.slice168 = s.slice37 | s.slice122;
        s.slice168 = s.slice128 ^ s.slice168;
        s.slice165 = s.slice168 ^ s.slice165;
        s.slice128 = s.slice37 | s.slice122;
        s.slice128 = s.slice122 ^ s.slice128;
        // slice127 and slice180 start from the same term, slice122 AND NOT slice37. slice180 is
        // then XORed with slice122, and (a AND NOT b) XOR a reduces to a AND b. So slice29 clears
        // slice122 AND slice37 rather than the original term.
        s.slice127 = s.slice122 & ~s.slice37;
        s.slice71 = s.slice37 | s.slice122;
        s.slice71 = s.slice29 & s.slice71;
        s.slice180 = s.slice122 & ~s.slice37;
        s.slice180 = s.slice122 ^ s.slice180;
        s.slice180 = s.slice29 & ~s.slice180;
        // slice122 is overwritten with slice154 AND NOT slice5. Every later read of slice122 sees
        // this new value, not slice5 AND slice21.
        s.slice122 = s.slice154 & ~s.slice5;
        s.slice49 = s.slice122 ^ s.slice49;
        s.slice49 = s.slice121 | s.slice49;
        // slice33 AND NOT slice122 is computed three times, into slice44 and twice into slice100.
        // Each copy is then transformed differently, and sharing one field would let the first
        // transformation spoil the others.
        s.slice44 = s.slice33 & ~s.slice122;
        s.slice44 = s.slice122 ^ s.slice44;
        s.slice44 = s.slice44 & ~s.slice121;
        s.slice100 = s.slice33 & ~s.slice122;
        s.slice100 = s.slice5 ^ s.slice100;
        s.slice49 = s.slice100 ^ s.slice49;
        s.slice100 = s.slice33 & ~s.slice122;
        // slice138 holds slice5 OR slice122 while slice66, slice28 and slice181 read it. Only
        // afterwards is it narrowed by slice33 and XORed with slice122, so those three readers
        // must come first.
        s.slice138 = s.slice5 | s.slice122;
        s.slice66 = s.slice138 & ~s.slice121;
        s.slice28 = s.slice138 ^ s.slice28;
        s.slice181 = s.slice138 ^ s.slice33;
        s.slice138 = s.slice33 & s.slice138;
        s.slice138 = s.slice122 ^ s.slice138;
        s.slice184 = s.slice138 & ~s.slice121;
        // slice144 holds slice33 AND NOT slice5. slice177 ORs it with slice121, XORs in slice181,
        // and is finally ORed with slice51, so every bit set in slice51 is set in slice177 at this
        // point.
        s.slice144 = s.slice33 & ~s.slice5;
        s.slice177 = s.slice121 | s.slice144;
        s.slice177 = s.slice181 ^ s.slice177;
        s.slice177 = s.slice51 | s.slice177;
        // slice181 is reassigned to slice5 XOR slice21. This value is the common input of slice52,
        // slice166, slice101 and slice128 below.
        s.slice181 = s.slice5 ^ s.slice21;
        s.slice52 = s.slice181 & ~s.slice37;
        s.slice52 = s.slice5 ^ s.slice52;
        s.slice166 = s.slice29 & ~s.slice181;
        s.slice166 = s.slice82 ^ s.slice166;
        s.slice166 = s.slice84 & ~s.slice166;
        s.slice101 = s.slice181 ^ s.slice101;
        s.slice101 = s.slice29 & ~s.slice101;
        s.slice101 = s.slice52 ^ s.slice101;
        // slice52 is rebuilt from slice181 and slice37 because its previous value has just been
        // consumed into slice101.
        s.slice52 = s.slice181 & ~s.slice37;
        s.slice52 = s.slice21 ^ s.slice52;
        s.slice82 = s.slice29 & ~s.slice52;
        s.slice82 = s.slice5 ^ s.slice82;
        s.slice82 = s.slice84 & s.slice82;
        s.slice82 = s.slice165 ^ s.slice82;
        s.slice52 = s.slice29 & ~s.slice52;
        s.slice52 = s.slice128 ^ s.slice52;
        s.slice52 = s.slice84 & ~s.slice52;
        s.slice128 = s.slice29 & ~s.slice181;
        s.slice128 = s.slice168 ^ s.slice128;
        s.slice128 = s.slice84 & s.slice128;
        s.slice128 = s.slice101 ^ s.slice128;
        // slice101 saves slice121 OR slice128 before slice128 is narrowed to slice128 AND
        // slice121. Swapping the two lines would make slice101 equal to plain slice121, because
        // slice121 OR (slice128 AND slice121) is slice121.
        s.slice101 = s.slice121 | s.slice128;
        s.slice128 = s.slice128 & s.slice121;
        s.slice127 = s.slice181 ^ s.slice127;
        s.slice180 = s.slice127 ^ s.slice180;
        s.slice166 = s.slice180 ^ s.slice166;
        // slice166 is consumed twice. First its OR with slice121 goes into slice180, then its AND
        // with slice121 goes back into itself. Both are XORed with slice82, giving slice108 and
        // slice164 their new values.
        s.slice180 = s.slice121 | s.slice166;
        s.slice180 = s.slice82 ^ s.slice180;
        s.slice108 = s.slice180 ^ s.slice108;
        // slice180 keeps slice93 XOR the new slice108 until it is mixed into slice162 much later.
        s.slice180 = s.slice93 ^ s.slice108;
        s.slice166 = s.slice121 & s.slice166;
        s.slice166 = s.slice82 ^ s.slice166;
        s.slice164 = s.slice166 ^ s.slice164;
        // This is a conditional XOR. Where slice164 is 0, only slice131 reaches slice41. Where
        // slice164 is 1, slice119 XOR slice131 does. With slice119=1 and slice131=1, the bit XORed
        // into slice41 is 1 when slice164=0 and 0 when slice164=1.
        s.slice119 = s.slice164 & s.slice119;
        s.slice119 = s.slice131 ^ s.slice119;
        s.slice41 = s.slice119 ^ s.slice41;
        s.slice119 = s.slice164 ^ s.slice38;
        s.slice131 = s.slice38 & s.slice164;
        // Uses the old slice6 and the old slice173 to update slice84. Both fields are rewritten
        // right after with slice38 AND NOT slice164, so this update must come before them.
        s.slice6 = s.slice164 & ~s.slice6;
        s.slice6 = s.slice173 ^ s.slice6;
        s.slice84 = s.slice6 ^ s.slice84;
        s.slice6 = s.slice38 & ~s.slice164;
        s.slice173 = s.slice38 & ~s.slice164;
        // The old slice58 is combined with slice172 into slice31. slice58 is then reset to slice38
        // AND slice164.
        s.slice58 = s.slice164 & ~s.slice58;
        s.slice58 = s.slice172 ^ s.slice58;
        s.slice31 = s.slice58 ^ s.slice31;
        s.slice58 = s.slice38 & s.slice164;
        // slice83 is built from its own old value, cleared where slice164 is set, then XORed with
        // slice172 and slice154. The result later serves as the partner of slice97 in a set of
        // AND, OR and XOR combinations.
        s.slice83 = s.slice83 & ~s.slice164;
        s.slice83 = s.slice172 ^ s.slice83;
        s.slice83 = s.slice83 ^ s.slice154;
        // The chain through slice71, slice52 and slice101 ends in slice34. slice34 then gates
        // three conditional updates: slice148 into slice161, slice174 into slice7, and slice64
        // into slice47.
        s.slice71 = s.slice127 ^ s.slice71;
        s.slice52 = s.slice71 ^ s.slice52;
        s.slice101 = s.slice52 ^ s.slice101;
        s.slice34 = s.slice101 ^ s.slice34;
        s.slice148 = s.slice34 & s.slice148;
        s.slice148 = s.slice68 ^ s.slice148;
        s.slice161 = s.slice148 ^ s.slice161;
        s.slice174 = s.slice34 & s.slice174;
        s.slice174 = s.slice186 ^ s.slice174;
        s.slice7 = s.slice174 ^ s.slice7;
        s.slice64 = s.slice34 & ~s.slice64;
        s.slice64 = s.slice74 ^ s.slice64;
        s.slice47 = s.slice64 ^ s.slice47;
        // Four fields receive the same value, slice47 AND slice31, so each can follow its own
        // path. slice186, slice74, slice174 and slice64 are each XORed with different terms
        // further down, and changing one never changes the others.
        s.slice64 = s.slice47 & s.slice31;
        s.slice74 = s.slice47 & s.slice31;
        s.slice174 = s.slice47 & s.slice31;
        s.slice186 = s.slice47 & s.slice31;
        // slice139 is kept only where slice34 is 0, XORed with slice1 from the first group, and
        // folded into slice21. The field is then reused for slice84 OR slice21.
        s.slice139 = s.slice34 & ~s.slice139;
        s.slice139 = s.slice1 ^ s.slice139;
        s.slice21 = s.slice139 ^ s.slice21;
        s.slice139 = s.slice84 | s.slice21;
        s.slice128 = s.slice52 ^ s.slice128;
        s.slice149 = s.slice128 ^ s.slice149;
        // From here slice149 selects a family of updates. Each takes one word ANDed with slice149
        // or its complement and XORs another word, and slice2 then gates the result. Where slice2
        // is 0, a term ANDed with slice2 becomes 0 and a term ORed with it is unchanged. Where
        // slice2 is 1, the reverse holds.
        s.slice114 = s.slice114 & s.slice149;
        s.slice114 = s.slice171 ^ s.slice114;
        s.slice60 = s.slice60 & s.slice149;
        s.slice60 = s.slice97 ^ s.slice60;
        s.slice60 = s.slice60 & ~s.slice2;
        s.slice60 = s.slice114 ^ s.slice60;
        s.slice114 = s.slice149 & ~s.slice81;
        s.slice114 = s.slice175 ^ s.slice114;
        s.slice114 = s.slice114 | s.slice2;
        s.slice175 = s.slice149 & ~s.slice142;
        s.slice175 = s.slice19 ^ s.slice175;
        s.slice175 = s.slice175 | s.slice2;
        s.slice94 = s.slice149 & ~s.slice94;
        s.slice94 = s.slice142 ^ s.slice94;
        s.slice94 = s.slice2 & s.slice94;
        s.slice56 = s.slice56 & s.slice149;
        s.slice56 = s.slice40 ^ s.slice56;
        // slice171 was read at its old value in the first slice114 update above. Only now is it
        // replaced with (slice149 OR slice171) XOR slice81, and slice114 and slice94 both absorb
        // this new value.
        s.slice171 = s.slice149 | s.slice171;
        s.slice171 = s.slice81 ^ s.slice171;
        s.slice114 = s.slice171 ^ s.slice114;
        s.slice94 = s.slice171 ^ s.slice94;
        s.slice102 = s.slice102 ^ s.slice149;
        s.slice175 = s.slice102 ^ s.slice175;
        s.slice167 = s.slice149 & s.slice167;
        s.slice167 = s.slice97 ^ s.slice167;
        s.slice167 = s.slice167 | s.slice2;
        s.slice167 = s.slice56 ^ s.slice167;
        // slice56 is built from slice19 before slice19 itself is XORed with slice149 below, so it
        // sees the old slice19.
        s.slice56 = s.slice19 & ~s.slice149;
        s.slice56 = s.slice2 | s.slice56;
        s.slice97 = s.slice149 & ~s.slice97;
        s.slice97 = s.slice95 ^ s.slice97;
        s.slice56 = s.slice97 ^ s.slice56;
        s.slice97 = s.slice149 & ~s.slice24;
        s.slice97 = s.slice72 ^ s.slice97;
        s.slice97 = s.slice97 & ~s.slice2;
        s.slice19 = s.slice19 ^ s.slice149;
        s.slice97 = s.slice19 ^ s.slice97;
        s.slice136 = s.slice149 & ~s.slice136;
        s.slice136 = s.slice158 ^ s.slice136;
        s.slice136 = s.slice2 | s.slice136;
        s.slice183 = s.slice149 & s.slice183;
        s.slice183 = s.slice185 ^ s.slice183;
        s.slice136 = s.slice183 ^ s.slice136;
        // slice183 and slice185 both start as slice33 AND NOT slice5. slice185 is extended at
        // once, while slice183 waits until slice91 is XORed into it.
        s.slice183 = s.slice33 & ~s.slice5;
        s.slice185 = s.slice33 & ~s.slice5;
        s.slice185 = s.slice122 ^ s.slice185;
        s.slice185 = s.slice185 & ~s.slice121;
        // slice158 holds slice154 OR slice5 for the three copies of slice33 AND NOT slice158. It
        // is then overwritten with slice154 AND slice5, so those copies must be taken first.
        s.slice158 = s.slice154 | s.slice5;
        s.slice19 = s.slice33 & ~s.slice158;
        s.slice72 = s.slice33 & ~s.slice158;
        s.slice72 = s.slice122 ^ s.slice72;
        s.slice122 = s.slice33 & ~s.slice158;
        s.slice122 = s.slice158 ^ s.slice122;
        s.slice158 = s.slice154 & s.slice5;
        // slice95 is slice5 AND NOT slice154. slice185 and slice49 already hold partial results
        // from the blocks above and are extended here rather than reset, so those blocks must run
        // first.
        s.slice95 = s.slice5 & ~s.slice154;
        s.slice185 = s.slice95 ^ s.slice185;
        s.slice185 = s.slice51 | s.slice185;
        s.slice185 = s.slice49 ^ s.slice185;
        s.slice49 = s.slice33 & ~s.slice95;
        s.slice49 = s.slice95 ^ s.slice49;
        s.slice49 = s.slice121 & ~s.slice49;
        s.slice49 = s.slice144 ^ s.slice49;
        s.slice49 = s.slice51 | s.slice49;
        // slice5 AND NOT slice95 reduces to slice5 AND slice154. For slice5=1 it is 1 when
        // slice154=1 and 0 when slice154=0.
        s.slice144 = s.slice5 & ~s.slice95;
        s.slice102 = s.slice121 | s.slice144;
        s.slice91 = s.slice144 ^ s.slice91;
        s.slice177 = s.slice91 ^ s.slice177;
        s.slice91 = s.slice33 & s.slice95;
        s.slice91 = s.slice95 ^ s.slice91;
        s.slice171 = s.slice91 & s.slice121;
        s.slice171 = s.slice144 ^ s.slice171;
        s.slice171 = s.slice51 | s.slice171;
        s.slice66 = s.slice91 ^ s.slice66;
        s.slice66 = s.slice51 | s.slice66;
        s.slice144 = s.slice121 | s.slice91;
        s.slice144 = s.slice138 ^ s.slice144;
        s.slice171 = s.slice144 ^ s.slice171;
        s.slice102 = s.slice91 ^ s.slice102;
        s.slice102 = s.slice102 & ~s.slice51;
        // slice91 becomes slice154 XOR slice5 and stays in place while several later groups read
        // it. The method's final statement replaces it.
        s.slice91 = s.slice154 ^ s.slice5;
        s.slice100 = s.slice91 ^ s.slice100;
        s.slice100 = s.slice100 & ~s.slice121;
        s.slice100 = s.slice122 ^ s.slice100;
        s.slice102 = s.slice100 ^ s.slice102;
        // slice123 gates the combined value: only bits where slice123 is 1 and the combination is
        // 0 survive. The result is XORed with slice171 and then into slice135.
        s.slice102 = s.slice123 & ~s.slice102;
        s.slice102 = s.slice171 ^ s.slice102;
        s.slice135 = s.slice102 ^ s.slice135;
        // slice102 becomes ((slice26 AND slice135) AND NOT slice34) OR slice105. Every bit set in
        // slice105 is therefore set in slice102 whatever the other inputs are.
        s.slice102 = s.slice26 & s.slice135;
        s.slice102 = s.slice102 & ~s.slice34;
        s.slice102 = s.slice105 | s.slice102;
        s.slice171 = s.slice10 ^ s.slice135;
        s.slice100 = s.slice26 & s.slice171;
        s.slice122 = s.slice171 ^ s.slice26;
        // slice144 (slice10 AND NOT slice135) is shared by slice138, slice142, slice52, slice167
        // and slice166. It must stay unchanged until it is reset to slice114 XOR slice26.
        s.slice144 = s.slice10 & ~s.slice135;
        s.slice138 = s.slice26 & s.slice144;
        s.slice138 = s.slice10 ^ s.slice138;
        s.slice81 = s.slice138 | s.slice34;
        s.slice81 = s.slice10 ^ s.slice81;
        s.slice81 = s.slice105 | s.slice81;
        s.slice142 = s.slice26 & s.slice144;
        s.slice128 = s.slice34 & ~s.slice142;
        s.slice128 = s.slice10 ^ s.slice128;
        s.slice52 = s.slice34 & ~s.slice142;
        s.slice52 = s.slice171 ^ s.slice52;
        s.slice142 = s.slice34 & s.slice142;
        s.slice142 = s.slice26 ^ s.slice142;
        s.slice142 = s.slice142 & ~s.slice105;
        s.slice142 = s.slice52 ^ s.slice142;
        s.slice52 = s.slice26 & ~s.slice144;
        s.slice52 = s.slice135 ^ s.slice52;
        // slice1 is reset here. Its earlier value was last read when folded into slice139, and it
        // now starts a new chain that ends in slice39.
        s.slice1 = s.slice26 & ~s.slice135;
        s.slice1 = s.slice135 ^ s.slice1;
        s.slice148 = s.slice1 & ~s.slice34;
        s.slice148 = s.slice26 ^ s.slice148;
        s.slice148 = s.slice105 | s.slice148;
        s.slice1 = s.slice1 & ~s.slice34;
        // slice175, selected by slice135, is folded into slice37. slice37 and slice7 then give the
        // two-input combinations held in slice175, slice94, slice68, slice101, slice71, slice127
        // and slice172 for the slice29 group much later.
        s.slice175 = s.slice135 & ~s.slice175;
        s.slice175 = s.slice94 ^ s.slice175;
        s.slice37 = s.slice175 ^ s.slice37;
        s.slice175 = s.slice7 ^ s.slice37;
        s.slice94 = s.slice7 & s.slice37;
        s.slice68 = s.slice37 & ~s.slice94;
        s.slice101 = s.slice37 & ~s.slice7;
        s.slice71 = s.slice7 | s.slice37;
        // (slice7 OR slice37) AND NOT slice37 equals slice7 AND NOT slice37, the same value
        // slice172 receives on the next line.
        s.slice127 = s.slice71 & ~s.slice37;
        s.slice172 = s.slice7 & ~s.slice37;
        s.slice167 = s.slice135 & ~s.slice167;
        s.slice167 = s.slice114 ^ s.slice167;
        s.slice89 = s.slice167 ^ s.slice89;
        // slice167 is used as scratch: slice135 AND slice10 AND slice26, XORed with slice144, then
        // masked by slice34. It is combined with the new slice144 below.
        s.slice167 = s.slice135 & s.slice10;
        s.slice167 = s.slice26 & s.slice167;
        s.slice167 = s.slice144 ^ s.slice167;
        s.slice167 = s.slice34 & s.slice167;
        // slice114 keeps slice10 OR slice135 until it has been XORed into slice100 and into
        // slice97 further down.
        s.slice114 = s.slice10 | s.slice135;
        s.slice166 = s.slice26 & ~s.slice114;
        s.slice166 = s.slice144 ^ s.slice166;
        s.slice166 = s.slice166 & ~s.slice34;
        s.slice144 = s.slice114 ^ s.slice26;
        s.slice167 = s.slice144 ^ s.slice167;
        s.slice81 = s.slice167 ^ s.slice81;
        s.slice100 = s.slice114 ^ s.slice100;
        s.slice100 = s.slice100 | s.slice34;
        s.slice100 = s.slice138 ^ s.slice100;
        // slice60, selected by slice135, is XORed with slice136 into slice67. slice136 is read at
        // its previous value here and rebuilt only in the next group.
        s.slice60 = s.slice135 & ~s.slice60;
        s.slice60 = s.slice136 ^ s.slice60;
        s.slice67 = s.slice60 ^ s.slice67;
        s.slice60 = s.slice26 & ~s.slice135;
        s.slice60 = s.slice34 & ~s.slice60;
        s.slice136 = s.slice26 & s.slice135;
        s.slice136 = s.slice171 ^ s.slice136;
        s.slice136 = s.slice136 | s.slice34;
        s.slice136 = s.slice10 ^ s.slice136;
        s.slice136 = s.slice136 & ~s.slice105;
        s.slice136 = s.slice100 ^ s.slice136;
        // Where slice2 is 0 the gated term is 0, and slice136 ends up equal to slice81. Where
        // slice2 is 1, the complement of the slice100-based intermediate is XORed with slice81.
        s.slice136 = s.slice2 & ~s.slice136;
        s.slice136 = s.slice81 ^ s.slice136;
        s.slice134 = s.slice136 ^ s.slice134;
        s.slice97 = s.slice135 & ~s.slice97;
        s.slice97 = s.slice56 ^ s.slice97;
        s.slice15 = s.slice97 ^ s.slice15;
        // slice97 takes slice135 AND NOT slice10. slice56 then takes slice135 AND NOT slice97,
        // which reduces to slice135 AND slice10.
        s.slice97 = s.slice135 & ~s.slice10;
        s.slice56 = s.slice135 & ~s.slice97;
        s.slice56 = s.slice34 & ~s.slice56;
        s.slice56 = s.slice105 | s.slice56;
        s.slice56 = s.slice128 ^ s.slice56;
        s.slice56 = s.slice2 & ~s.slice56;
        s.slice1 = s.slice97 ^ s.slice1;
        s.slice1 = s.slice105 | s.slice1;
        s.slice1 = s.slice166 ^ s.slice1;
        s.slice1 = s.slice2 & s.slice1;
        s.slice1 = s.slice142 ^ s.slice1;
        // slice39 closes this chain. The combinations of slice39, slice31, slice47, slice7 and
        // slice89 that follow are each saved in a separate field before any of them is
        // overwritten.
        s.slice39 = s.slice1 ^ s.slice39;
        s.slice1 = s.slice39 & s.slice31;
        s.slice142 = s.slice47 & s.slice1;
        s.slice142 = s.slice39 ^ s.slice142;
        // slice89 selects in this block. Terms ANDed with slice89 survive only where it is 1,
        // terms ANDed with its complement only where it is 0, and terms ORed with it become 1
        // wherever it is 1.
        s.slice142 = s.slice89 & ~s.slice142;
        s.slice166 = s.slice47 & s.slice1;
        s.slice128 = s.slice47 & ~s.slice39;
        s.slice128 = s.slice31 ^ s.slice128;
        s.slice128 = s.slice128 | s.slice89;
        s.slice136 = s.slice39 & s.slice7;
        s.slice81 = s.slice7 & ~s.slice136;
        s.slice186 = s.slice39 ^ s.slice186;
        s.slice100 = s.slice47 & ~s.slice39;
        s.slice171 = s.slice39 & ~s.slice7;
        // slice167 holds slice31 XOR slice39. slice144, slice82, slice181, slice168 and slice165
        // derive from it, so it must stay unchanged until slice178 has read it.
        s.slice167 = s.slice31 ^ s.slice39;
        s.slice144 = s.slice47 & ~s.slice167;
        s.slice144 = s.slice31 ^ s.slice144;
        s.slice144 = s.slice89 & s.slice144;
        s.slice144 = s.slice39 ^ s.slice144;
        s.slice82 = s.slice47 & ~s.slice167;
        s.slice82 = s.slice1 ^ s.slice82;
        s.slice82 = s.slice82 & ~s.slice89;
        s.slice181 = s.slice47 & s.slice167;
        s.slice168 = s.slice47 & s.slice167;
        s.slice74 = s.slice167 ^ s.slice74;
        s.slice74 = s.slice74 & ~s.slice89;
        s.slice165 = s.slice47 & ~s.slice167;
        s.slice176 = s.slice39 & s.slice15;
        // slice182 is slice31 OR slice39. It is XORed into slice100 before being narrowed by
        // slice47, so slice100 sees the plain OR.
        s.slice182 = s.slice31 | s.slice39;
        s.slice100 = s.slice182 ^ s.slice100;
        s.slice111 = s.slice100 | s.slice89;
        s.slice111 = s.slice168 ^ s.slice111;
        s.slice142 = s.slice100 ^ s.slice142;
        s.slice182 = s.slice47 & ~s.slice182;
        s.slice182 = s.slice1 ^ s.slice182;
        s.slice74 = s.slice182 ^ s.slice74;
        s.slice182 = s.slice89 & s.slice182;
        s.slice1 = s.slice7 & ~s.slice39;
        s.slice100 = s.slice31 & ~s.slice39;
        s.slice181 = s.slice100 ^ s.slice181;
        s.slice128 = s.slice181 ^ s.slice128;
        s.slice181 = s.slice100 | s.slice89;
        s.slice178 = s.slice47 & ~s.slice100;
        s.slice174 = s.slice100 ^ s.slice174;
        s.slice99 = s.slice174 & ~s.slice89;
        s.slice99 = s.slice186 ^ s.slice99;
        s.slice174 = s.slice174 & ~s.slice89;
        s.slice174 = s.slice31 ^ s.slice174;
        // slice100 is widened with slice39 only after slice181, slice178 and slice174 have read
        // its narrower value. slice163, slice165 and slice168 then use the widened word.
        s.slice100 = s.slice100 | s.slice39;
        s.slice163 = s.slice47 & s.slice100;
        s.slice163 = s.slice163 & ~s.slice89;
        s.slice165 = s.slice100 ^ s.slice165;
        s.slice165 = s.slice89 & s.slice165;
        s.slice165 = s.slice168 ^ s.slice165;
        s.slice168 = s.slice47 & s.slice100;
        s.slice168 = s.slice100 ^ s.slice168;
        s.slice168 = s.slice168 & ~s.slice89;
        s.slice168 = s.slice186 ^ s.slice168;
        // (slice39 OR slice7) AND NOT slice7 equals slice39 AND NOT slice7. slice113 ORs this with
        // slice15.
        s.slice186 = s.slice39 | s.slice7;
        s.slice100 = s.slice186 & ~s.slice7;
        s.slice113 = s.slice15 | s.slice100;
        // slice155 is slice39 AND NOT slice31 and seeds slice166, slice178 and slice64. It is
        // replaced with slice39 XOR slice7 once those have read it.
        s.slice155 = s.slice39 & ~s.slice31;
        s.slice166 = s.slice155 ^ s.slice166;
        s.slice182 = s.slice166 ^ s.slice182;
        s.slice166 = s.slice166 & ~s.slice89;
        s.slice166 = s.slice39 ^ s.slice166;
        s.slice178 = s.slice155 ^ s.slice178;
        s.slice181 = s.slice178 ^ s.slice181;
        s.slice178 = s.slice47 & s.slice155;
        s.slice178 = s.slice167 ^ s.slice178;
        s.slice163 = s.slice178 ^ s.slice163;
        s.slice64 = s.slice155 ^ s.slice64;
        s.slice178 = s.slice64 & ~s.slice89;
        s.slice178 = s.slice155 ^ s.slice178;
        s.slice64 = s.slice64 & ~s.slice89;
        s.slice64 = s.slice47 ^ s.slice64;
        s.slice155 = s.slice39 ^ s.slice7;
        // slice97 still holds slice135 AND NOT slice10 here. slice60 and slice56 are completed
        // from it, and slice33 is XORed into slice56 last.
        s.slice167 = s.slice26 & s.slice97;
        s.slice60 = s.slice167 ^ s.slice60;
        s.slice60 = s.slice60 & ~s.slice105;
        s.slice167 = s.slice34 & ~s.slice97;
        s.slice167 = s.slice122 ^ s.slice167;
        s.slice60 = s.slice167 ^ s.slice60;
        s.slice56 = s.slice60 ^ s.slice56;
        s.slice56 = s.slice56 ^ s.slice33;
        // slice97 is rewritten twice, each time from its own previous value, with slice114 reading
        // the value in between. These steps must keep this order.
        s.slice97 = s.slice26 & ~s.slice97;
        s.slice97 = s.slice114 ^ s.slice97;
        s.slice114 = s.slice34 & ~s.slice97;
        s.slice114 = s.slice52 ^ s.slice114;
        s.slice148 = s.slice114 ^ s.slice148;
        s.slice148 = s.slice2 & ~s.slice148;
        s.slice97 = s.slice34 & s.slice97;
        s.slice97 = s.slice138 ^ s.slice97;
        s.slice102 = s.slice97 ^ s.slice102;
        s.slice148 = s.slice102 ^ s.slice148;
        // slice45 receives the full slice148 chain. slice148 and slice102 are then both set to
        // slice7 AND slice45, and slice127 becomes slice45 with the bits of its earlier value
        // removed.
        s.slice45 = s.slice148 ^ s.slice45;
        s.slice148 = s.slice7 & s.slice45;
        s.slice102 = s.slice7 & s.slice45;
        s.slice127 = s.slice45 & ~s.slice127;
        // slice91 (slice154 XOR slice5) finishes slice19, slice184, slice183, slice44 and slice49.
        // Their partial values from the slice33 group have been waiting in those fields.
        s.slice19 = s.slice91 ^ s.slice19;
        s.slice184 = s.slice19 ^ s.slice184;
        s.slice183 = s.slice91 ^ s.slice183;
        s.slice44 = s.slice183 ^ s.slice44;
        s.slice49 = s.slice44 ^ s.slice49;
        s.slice44 = s.slice33 & ~s.slice91;
        s.slice44 = s.slice154 ^ s.slice44;
        s.slice44 = s.slice44 & ~s.slice51;
        s.slice44 = s.slice72 ^ s.slice44;
        s.slice44 = s.slice123 & ~s.slice44;
        s.slice44 = s.slice49 ^ s.slice44;
        // slice20 absorbs the slice44 chain. (slice4 OR slice20) AND NOT slice4 then reduces to
        // slice20 AND NOT slice4.
        s.slice20 = s.slice44 ^ s.slice20;
        s.slice44 = s.slice4 | s.slice20;
        s.slice44 = s.slice44 & ~s.slice4;
        s.slice49 = s.slice36 | s.slice44;
        s.slice49 = s.slice4 ^ s.slice49;
        // slice72, slice154 and slice183 all get slice36 OR slice44 so each can be extended
        // separately.
        s.slice72 = s.slice36 | s.slice44;
        s.slice154 = s.slice36 | s.slice44;
        s.slice183 = s.slice36 | s.slice44;
        s.slice19 = s.slice4 & ~s.slice20;
        s.slice19 = s.slice19 & ~s.slice36;
        s.slice19 = s.slice44 ^ s.slice19;
        s.slice19 = s.slice140 & ~s.slice19;
        // slice44 is reassigned several times in this group, each time after its previous value
        // has been read. slice4 AND NOT (slice20 AND slice4) equals slice4 AND NOT slice20.
        s.slice44 = s.slice20 & s.slice4;
        s.slice97 = s.slice4 & ~s.slice44;
        s.slice138 = s.slice36 | s.slice97;
        s.slice138 = s.slice44 ^ s.slice138;
        s.slice44 = s.slice20 & ~s.slice4;
        s.slice72 = s.slice44 ^ s.slice72;
        s.slice72 = s.slice140 & ~s.slice72;
        s.slice114 = s.slice44 & ~s.slice36;
        s.slice114 = s.slice140 & ~s.slice114;
        s.slice44 = s.slice44 & ~s.slice36;
        s.slice44 = s.slice97 ^ s.slice44;
        s.slice72 = s.slice44 ^ s.slice72;
        s.slice114 = s.slice44 ^ s.slice114;
        s.slice44 = s.slice140 & s.slice20;
        s.slice97 = s.slice20 ^ s.slice4;
        s.slice154 = s.slice97 ^ s.slice154;
        s.slice44 = s.slice154 ^ s.slice44;
        s.slice154 = s.slice140 & s.slice97;
        s.slice154 = s.slice49 ^ s.slice154;
        // Where slice12 is 0 this term becomes 0, and slice19 passes unchanged through the next
        // XOR.
        s.slice154 = s.slice154 & s.slice12;
        s.slice49 = s.slice36 | s.slice97;
        s.slice49 = s.slice20 ^ s.slice49;
        s.slice19 = s.slice49 ^ s.slice19;
        s.slice154 = s.slice19 ^ s.slice154;
        // slice19 takes slice124 where this word is 0, and slice154 keeps this word where slice124
        // is 0. slice19 must be written first because it reads slice154 before slice154 is
        // narrowed.
        s.slice19 = s.slice124 & ~s.slice154;
        s.slice154 = s.slice154 & ~s.slice124;
        s.slice49 = s.slice36 | s.slice97;
        s.slice49 = s.slice4 ^ s.slice49;
        s.slice52 = s.slice140 & ~s.slice49;
        s.slice52 = s.slice183 ^ s.slice52;
        s.slice52 = s.slice12 & s.slice52;
        s.slice52 = s.slice72 ^ s.slice52;
        s.slice19 = s.slice52 ^ s.slice19;
        s.slice63 = s.slice19 ^ s.slice63;
        // slice63 selects between prepared pairs. For slice178, the result is slice166 where
        // slice63 is 0 and slice178 XOR slice166 where slice63 is 1. The following pairs work the
        // same way, some with slice63 inverted.
        s.slice178 = s.slice63 & s.slice178;
        s.slice178 = s.slice166 ^ s.slice178;
        s.slice142 = s.slice63 & s.slice142;
        s.slice142 = s.slice181 ^ s.slice142;
        s.slice99 = s.slice63 & ~s.slice99;
        s.slice99 = s.slice168 ^ s.slice99;
        s.slice174 = s.slice63 & ~s.slice174;
        s.slice174 = s.slice163 ^ s.slice174;
        s.slice82 = s.slice63 & ~s.slice82;
        s.slice82 = s.slice74 ^ s.slice82;
        s.slice111 = s.slice63 & s.slice111;
        s.slice111 = s.slice165 ^ s.slice111;
        s.slice182 = s.slice63 & ~s.slice182;
        s.slice182 = s.slice128 ^ s.slice182;
        s.slice64 = s.slice63 & s.slice64;
        s.slice64 = s.slice144 ^ s.slice64;
        s.slice154 = s.slice52 ^ s.slice154;
        s.slice53 = s.slice154 ^ s.slice53;
        s.slice49 = s.slice140 & ~s.slice49;
        s.slice49 = s.slice4 ^ s.slice49;
        s.slice49 = s.slice12 & ~s.slice49;
        s.slice49 = s.slice44 ^ s.slice49;
        s.slice97 = s.slice140 & s.slice97;
        s.slice97 = s.slice138 ^ s.slice97;
        s.slice97 = s.slice12 & s.slice97;
        s.slice97 = s.slice114 ^ s.slice97;
        // slice114 combines slice97 and slice49 under slice124 and is XORed into slice11. slice11,
        // slice41 and slice134 drive the next cluster.
        s.slice114 = s.slice124 & ~s.slice97;
        s.slice114 = s.slice49 ^ s.slice114;
        s.slice11 = s.slice114 ^ s.slice11;
        s.slice114 = s.slice11 & ~s.slice41;
        s.slice114 = s.slice41 ^ s.slice114;
        s.slice138 = s.slice11 & s.slice41;
        s.slice44 = s.slice11 & s.slice41;
        s.slice44 = s.slice41 ^ s.slice44;
        s.slice154 = s.slice44 & ~s.slice134;
        s.slice154 = s.slice138 ^ s.slice154;
        s.slice44 = s.slice44 & ~s.slice134;
        s.slice138 = s.slice11 & ~s.slice41;
        // slice97 is completed and XORed with slice123. slice49, slice52, slice144, slice74,
        // slice163 and slice168 then hold its AND, OR and XOR combinations with slice83.
        s.slice97 = s.slice97 & ~s.slice124;
        s.slice97 = s.slice49 ^ s.slice97;
        s.slice97 = s.slice97 ^ s.slice123;
        s.slice49 = s.slice97 & ~s.slice83;
        s.slice52 = s.slice49 | s.slice83;
        s.slice144 = s.slice97 | s.slice83;
        // slice128 and slice165 both take slice67 OR slice144. slice165 is XORed with slice168
        // next, while slice128 waits for slice65.
        s.slice128 = s.slice67 | s.slice144;
        s.slice165 = s.slice67 | s.slice144;
        s.slice74 = s.slice97 ^ s.slice83;
        s.slice163 = s.slice83 & s.slice97;
        s.slice168 = s.slice83 & ~s.slice97;
        s.slice165 = s.slice168 ^ s.slice165;
        // slice83 AND NOT (slice83 AND NOT slice97) reduces to slice83 AND slice97.
        s.slice181 = s.slice83 & ~s.slice168;
        s.slice166 = s.slice33 & s.slice91;
        s.slice166 = s.slice158 ^ s.slice166;
        s.slice125 = s.slice166 ^ s.slice125;
        s.slice125 = s.slice125 & ~s.slice51;
        s.slice125 = s.slice184 ^ s.slice125;
        s.slice125 = s.slice123 & s.slice125;
        s.slice125 = s.slice185 ^ s.slice125;
        // slice132 receives the slice125 chain and selects a long series of updates. In them
        // slice30 and slice38 act as OR or AND gates.
        s.slice132 = s.slice125 ^ s.slice132;
        // slice125 briefly holds slice0 XOR slice132. It is read when slice156 is finished and
        // then reset from slice48.
        s.slice125 = s.slice0 ^ s.slice132;
        s.slice185 = s.slice36 | s.slice132;
        s.slice184 = s.slice132 & ~s.slice48;
        s.slice184 = s.slice141 ^ s.slice184;
        s.slice184 = s.slice30 | s.slice184;
        s.slice166 = s.slice104 & ~s.slice132;
        s.slice166 = s.slice187 ^ s.slice166;
        s.slice166 = s.slice30 | s.slice166;
        s.slice156 = s.slice132 & ~s.slice156;
        s.slice156 = s.slice3 ^ s.slice156;
        s.slice184 = s.slice156 ^ s.slice184;
        s.slice156 = s.slice132 & s.slice14;
        s.slice156 = s.slice18 ^ s.slice156;
        s.slice156 = s.slice30 | s.slice156;
        s.slice156 = s.slice125 ^ s.slice156;
        s.slice141 = s.slice132 & ~s.slice141;
        s.slice141 = s.slice48 ^ s.slice141;
        s.slice141 = s.slice30 | s.slice141;
        s.slice48 = s.slice132 & s.slice104;
        s.slice48 = s.slice104 ^ s.slice48;
        s.slice125 = s.slice48 & ~s.slice30;
        s.slice125 = s.slice48 ^ s.slice125;
        s.slice125 = s.slice125 | s.slice38;
        // slice48 is slice132 AND NOT slice93. Together with slice108, slice36 and slice187 it
        // starts slice18, slice3 and slice158, which are extended further down.
        s.slice48 = s.slice132 & ~s.slice93;
        s.slice18 = s.slice108 & s.slice48;
        s.slice3 = s.slice48 ^ s.slice108;
        s.slice3 = s.slice3 & s.slice36;
        s.slice3 = s.slice3 & ~s.slice187;
        s.slice158 = s.slice48 & s.slice36;
        s.slice162 = s.slice132 & ~s.slice162;
        s.slice162 = s.slice137 ^ s.slice162;
        s.slice17 = s.slice162 ^ s.slice17;
        s.slice125 = s.slice17 ^ s.slice125;
        // slice112 receives the slice125 chain. slice125 is then reset to slice41 XOR slice112,
        // and the words that follow are built from slice11, slice112, slice41 and slice134.
        s.slice112 = s.slice125 ^ s.slice112;
        s.slice125 = s.slice41 ^ s.slice112;
        s.slice17 = s.slice125 ^ s.slice11;
        s.slice17 = s.slice17 | s.slice134;
        s.slice162 = s.slice11 & ~s.slice125;
        s.slice137 = s.slice11 & ~s.slice125;
        s.slice137 = s.slice125 ^ s.slice137;
        s.slice137 = s.slice137 | s.slice134;
        s.slice19 = s.slice112 & ~s.slice41;
        s.slice138 = s.slice19 ^ s.slice138;
        s.slice138 = s.slice134 & s.slice138;
        s.slice138 = s.slice114 ^ s.slice138;
        s.slice72 = s.slice112 & ~s.slice19;
        s.slice72 = s.slice11 & ~s.slice72;
        s.slice72 = s.slice19 ^ s.slice72;
        s.slice72 = s.slice72 | s.slice134;
        s.slice183 = s.slice11 & s.slice19;
        s.slice183 = s.slice183 & ~s.slice134;
        s.slice60 = s.slice19 & ~s.slice134;
        s.slice60 = s.slice11 ^ s.slice60;
        s.slice167 = s.slice19 ^ s.slice11;
        s.slice122 = s.slice167 | s.slice134;
        s.slice122 = s.slice114 ^ s.slice122;
        s.slice114 = s.slice11 & ~s.slice19;
        s.slice114 = s.slice125 ^ s.slice114;
        // slice125 takes slice114 OR slice134 before slice114 itself is XORed with slice134.
        // Swapping the two lines would change slice125.
        s.slice125 = s.slice114 | s.slice134;
        s.slice114 = s.slice114 ^ s.slice134;
        s.slice8 = s.slice41 & ~s.slice112;
        s.slice162 = s.slice8 ^ s.slice162;
        s.slice44 = s.slice162 ^ s.slice44;
        s.slice162 = s.slice112 | s.slice8;
        s.slice85 = s.slice11 & s.slice162;
        s.slice85 = s.slice8 ^ s.slice85;
        s.slice179 = s.slice134 & s.slice162;
        s.slice179 = s.slice167 ^ s.slice179;
        s.slice167 = s.slice11 & s.slice162;
        s.slice167 = s.slice19 ^ s.slice167;
        s.slice167 = s.slice167 ^ s.slice134;
        s.slice160 = s.slice11 & s.slice162;
        s.slice160 = s.slice112 ^ s.slice160;
        s.slice160 = s.slice160 | s.slice134;
        s.slice8 = s.slice11 & s.slice8;
        s.slice8 = s.slice19 ^ s.slice8;
        s.slice160 = s.slice8 ^ s.slice160;
        s.slice8 = s.slice11 & s.slice112;
        s.slice72 = s.slice8 ^ s.slice72;
        s.slice8 = s.slice11 & s.slice112;
        s.slice19 = s.slice41 & s.slice112;
        s.slice8 = s.slice19 ^ s.slice8;
        s.slice137 = s.slice8 ^ s.slice137;
        s.slice19 = s.slice19 ^ s.slice11;
        s.slice125 = s.slice19 ^ s.slice125;
        s.slice19 = s.slice112 | s.slice41;
        s.slice19 = s.slice11 & ~s.slice19;
        s.slice19 = s.slice162 ^ s.slice19;
        s.slice19 = s.slice19 & ~s.slice134;
        s.slice19 = s.slice85 ^ s.slice19;
        s.slice96 = s.slice132 & ~s.slice96;
        s.slice96 = s.slice98 ^ s.slice96;
        s.slice96 = s.slice96 & ~s.slice30;
        s.slice98 = s.slice93 ^ s.slice132;
        s.slice158 = s.slice98 ^ s.slice158;
        s.slice158 = s.slice187 | s.slice158;
        s.slice85 = s.slice108 & s.slice132;
        // slice162 is set to slice93 AND slice132 and serves as a source for slice8, slice153,
        // slice133 and slice150 before it is overwritten.
        s.slice162 = s.slice93 & s.slice132;
        s.slice85 = s.slice162 ^ s.slice85;
        s.slice85 = s.slice36 | s.slice85;
        s.slice8 = s.slice108 & ~s.slice162;
        s.slice8 = s.slice162 ^ s.slice8;
        s.slice8 = s.slice8 & ~s.slice187;
        s.slice153 = s.slice108 & ~s.slice162;
        s.slice153 = s.slice48 ^ s.slice153;
        s.slice153 = s.slice153 & ~s.slice36;
        s.slice133 = s.slice108 & ~s.slice162;
        s.slice133 = s.slice132 ^ s.slice133;
        s.slice153 = s.slice133 ^ s.slice153;
        s.slice3 = s.slice153 ^ s.slice3;
        s.slice3 = s.slice140 | s.slice3;
        s.slice153 = s.slice108 & s.slice162;
        s.slice153 = s.slice48 ^ s.slice153;
        s.slice153 = s.slice153 & ~s.slice36;
        // With slice162 equal to slice93 AND slice132, slice132 AND NOT slice162 is slice132 AND
        // NOT slice93. slice133 therefore becomes slice108 AND NOT that value.
        s.slice133 = s.slice132 & ~s.slice162;
        s.slice133 = s.slice108 & ~s.slice133;
        s.slice150 = s.slice108 & s.slice162;
        s.slice150 = s.slice36 | s.slice150;
        s.slice150 = s.slice98 ^ s.slice150;
        s.slice8 = s.slice150 ^ s.slice8;
        s.slice3 = s.slice8 ^ s.slice3;
        // slice117 is the next selector. The words prepared from slice97, slice83 and slice168 are
        // now combined with it, with slice67 ORed into many of them.
        s.slice117 = s.slice3 ^ s.slice117;
        s.slice52 = s.slice117 & s.slice52;
        s.slice52 = s.slice168 ^ s.slice52;
        s.slice52 = s.slice67 | s.slice52;
        s.slice3 = s.slice117 & ~s.slice168;
        s.slice3 = s.slice168 ^ s.slice3;
        s.slice8 = s.slice67 | s.slice3;
        s.slice150 = s.slice117 & ~s.slice168;
        s.slice98 = s.slice117 & s.slice168;
        s.slice98 = s.slice83 ^ s.slice98;
        s.slice72 = s.slice117 & s.slice72;
        s.slice72 = s.slice125 ^ s.slice72;
        s.slice125 = s.slice117 & s.slice97;
        s.slice125 = s.slice74 ^ s.slice125;
        s.slice146 = s.slice67 | s.slice125;
        s.slice126 = s.slice67 | s.slice125;
        s.slice65 = s.slice117 & s.slice74;
        s.slice128 = s.slice65 ^ s.slice128;
        s.slice65 = s.slice117 & s.slice49;
        s.slice143 = s.slice117 & s.slice97;
        s.slice143 = s.slice143 & ~s.slice67;
        s.slice143 = s.slice98 ^ s.slice143;
        s.slice17 = s.slice117 & ~s.slice17;
        s.slice17 = s.slice60 ^ s.slice17;
        s.slice17 = s.slice161 & s.slice17;
        s.slice49 = s.slice49 ^ s.slice117;
        s.slice49 = s.slice67 | s.slice49;
        s.slice49 = s.slice3 ^ s.slice49;
        s.slice3 = s.slice117 & s.slice168;
        s.slice3 = s.slice168 ^ s.slice3;
        s.slice3 = s.slice3 & ~s.slice67;
        s.slice60 = s.slice67 & ~s.slice117;
        s.slice168 = s.slice117 & s.slice168;
        s.slice168 = s.slice97 ^ s.slice168;
        s.slice168 = s.slice67 | s.slice168;
        s.slice98 = s.slice117 & ~s.slice97;
        s.slice98 = s.slice83 ^ s.slice98;
        s.slice90 = s.slice98 & s.slice67;
        s.slice90 = s.slice125 ^ s.slice90;
        s.slice126 = s.slice98 ^ s.slice126;
        s.slice163 = s.slice117 & s.slice163;
        s.slice163 = s.slice144 ^ s.slice163;
        s.slice146 = s.slice163 ^ s.slice146;
        s.slice163 = s.slice117 & ~s.slice83;
        s.slice163 = s.slice97 ^ s.slice163;
        s.slice168 = s.slice163 ^ s.slice168;
        s.slice160 = s.slice117 & ~s.slice160;
        s.slice160 = s.slice19 ^ s.slice160;
        s.slice163 = s.slice117 & ~s.slice97;
        s.slice163 = s.slice144 ^ s.slice163;
        s.slice183 = s.slice117 & ~s.slice183;
        s.slice183 = s.slice114 ^ s.slice183;
        s.slice17 = s.slice183 ^ s.slice17;
        s.slice14 = s.slice17 ^ s.slice14;
        s.slice17 = s.slice117 & ~s.slice74;
        s.slice17 = s.slice181 ^ s.slice17;
        s.slice17 = s.slice67 | s.slice17;
        s.slice17 = s.slice163 ^ s.slice17;
        s.slice163 = s.slice117 & s.slice97;
        s.slice163 = s.slice97 ^ s.slice163;
        s.slice8 = s.slice163 ^ s.slice8;
        s.slice167 = s.slice167 | s.slice117;
        s.slice167 = s.slice19 ^ s.slice167;
        s.slice137 = s.slice117 & ~s.slice137;
        s.slice137 = s.slice138 ^ s.slice137;
        s.slice137 = s.slice137 & s.slice161;
        s.slice137 = s.slice72 ^ s.slice137;
        s.slice105 = s.slice137 ^ s.slice105;
        s.slice44 = s.slice117 & s.slice44;
        s.slice44 = s.slice154 ^ s.slice44;
        s.slice44 = s.slice161 & ~s.slice44;
        s.slice44 = s.slice160 ^ s.slice44;
        s.slice44 = s.slice44 ^ s.slice76;
        // Stores the complement of the finished slice44, so the state keeps both polarities. The
        // same pattern follows for slice167, slice174, slice82 and slice178.
        s.slice160 = ~s.slice44;
        s.slice122 = s.slice117 & ~s.slice122;
        s.slice122 = s.slice179 ^ s.slice122;
        s.slice122 = s.slice161 & ~s.slice122;
        s.slice122 = s.slice167 ^ s.slice122;
        s.slice122 = s.slice122 ^ s.slice36;
        s.slice167 = ~s.slice122;
        s.slice74 = s.slice74 ^ s.slice117;
        s.slice52 = s.slice74 ^ s.slice52;
        // slice147 reads its own previous value, ANDed with slice132, before it is reused as
        // slice108 AND slice132 scratch.
        s.slice147 = s.slice132 & s.slice147;
        s.slice147 = s.slice187 ^ s.slice147;
        s.slice141 = s.slice147 ^ s.slice141;
        s.slice141 = s.slice38 | s.slice141;
        s.slice147 = s.slice108 & s.slice132;
        s.slice147 = s.slice132 ^ s.slice147;
        s.slice147 = s.slice147 & ~s.slice36;
        s.slice147 = s.slice93 ^ s.slice147;
        s.slice147 = s.slice187 | s.slice147;
        s.slice74 = s.slice108 & ~s.slice132;
        s.slice74 = s.slice74 & ~s.slice36;
        // The old slice0, masked by slice132 and XORed with slice27, flows through slice166 and
        // slice141 into slice51.
        s.slice0 = s.slice132 & ~s.slice0;
        s.slice0 = s.slice27 ^ s.slice0;
        s.slice166 = s.slice0 ^ s.slice166;
        s.slice141 = s.slice166 ^ s.slice141;
        s.slice51 = s.slice141 ^ s.slice51;
        // slice141 and slice166 both get slice51 AND NOT slice56. slice166 is later XORed with
        // slice18, while slice141 is finished from slice19 and slice97.
        s.slice141 = s.slice51 & ~s.slice56;
        s.slice166 = s.slice51 & ~s.slice56;
        s.slice73 = s.slice132 & ~s.slice73;
        s.slice73 = s.slice104 ^ s.slice73;
        s.slice73 = s.slice73 & ~s.slice30;
        s.slice130 = s.slice132 & ~s.slice130;
        s.slice130 = s.slice57 ^ s.slice130;
        s.slice96 = s.slice130 ^ s.slice96;
        s.slice96 = s.slice96 & ~s.slice38;
        s.slice96 = s.slice184 ^ s.slice96;
        // slice55 selects the four pairs prepared under slice63. slice174, slice64, slice178 and
        // slice99 are each combined with it and XORed into an output word.
        s.slice55 = s.slice96 ^ s.slice55;
        s.slice174 = s.slice55 & ~s.slice174;
        s.slice174 = s.slice182 ^ s.slice174;
        s.slice124 = s.slice174 ^ s.slice124;
        s.slice174 = ~s.slice124;
        s.slice64 = s.slice55 & s.slice64;
        s.slice64 = s.slice82 ^ s.slice64;
        s.slice64 = s.slice64 ^ s.slice187;
        s.slice82 = ~s.slice64;
        s.slice178 = s.slice55 & ~s.slice178;
        s.slice178 = s.slice111 ^ s.slice178;
        s.slice86 = s.slice178 ^ s.slice86;
        s.slice178 = ~s.slice86;
        s.slice99 = s.slice55 & s.slice99;
        s.slice99 = s.slice142 ^ s.slice99;
        s.slice10 = s.slice99 ^ s.slice10;
        // slice99 is slice132 XOR slice108 only long enough to feed slice85. It then becomes
        // slice93 OR slice132, the base for slice142, slice162 and slice18.
        s.slice99 = s.slice132 ^ s.slice108;
        s.slice85 = s.slice99 ^ s.slice85;
        s.slice99 = s.slice93 | s.slice132;
        s.slice142 = s.slice108 & ~s.slice99;
        s.slice142 = s.slice162 ^ s.slice142;
        s.slice162 = s.slice108 & s.slice99;
        s.slice162 = s.slice99 ^ s.slice162;
        s.slice162 = s.slice36 | s.slice162;
        s.slice162 = s.slice142 ^ s.slice162;
        s.slice18 = s.slice99 ^ s.slice18;
        s.slice18 = s.slice18 & ~s.slice187;
        s.slice18 = s.slice162 ^ s.slice18;
        // slice108 AND NOT slice99 is recomputed for each target, because each copy is then
        // extended with a different XOR and mask.
        s.slice162 = s.slice108 & ~s.slice99;
        s.slice162 = s.slice93 ^ s.slice162;
        s.slice162 = s.slice162 & ~s.slice36;
        s.slice162 = s.slice180 ^ s.slice162;
        s.slice158 = s.slice162 ^ s.slice158;
        s.slice162 = s.slice108 & ~s.slice99;
        s.slice162 = s.slice48 ^ s.slice162;
        s.slice162 = s.slice162 & s.slice36;
        s.slice162 = s.slice93 ^ s.slice162;
        s.slice147 = s.slice162 ^ s.slice147;
        s.slice147 = s.slice147 | s.slice140;
        s.slice147 = s.slice18 ^ s.slice147;
        // slice5 absorbs the slice147 chain. From here slice5, slice21, slice51, slice56 and
        // slice84 produce the two-input combinations that the slice29 group reads.
        s.slice5 = s.slice147 ^ s.slice5;
        s.slice147 = s.slice5 & ~s.slice84;
        s.slice18 = s.slice5 & ~s.slice56;
        s.slice162 = s.slice5 & ~s.slice18;
        s.slice162 = s.slice51 & ~s.slice162;
        s.slice166 = s.slice18 ^ s.slice166;
        // slice48 is slice18 XOR slice51. slice180 and slice142 both start as slice51 AND slice18
        // and are later XORed with different terms.
        s.slice48 = s.slice18 ^ s.slice51;
        s.slice180 = s.slice51 & s.slice18;
        s.slice142 = s.slice51 & s.slice18;
        s.slice111 = s.slice5 & ~s.slice84;
        s.slice111 = s.slice21 ^ s.slice111;
        s.slice182 = s.slice5 & ~s.slice21;
        s.slice96 = s.slice5 ^ s.slice21;
        s.slice184 = s.slice84 | s.slice96;
        s.slice130 = s.slice96 & ~s.slice84;
        s.slice57 = s.slice84 | s.slice96;
        s.slice104 = s.slice96 & ~s.slice84;
        s.slice0 = s.slice51 & s.slice5;
        s.slice179 = s.slice51 & ~s.slice5;
        s.slice154 = s.slice84 | s.slice5;
        s.slice154 = s.slice96 ^ s.slice154;
        // slice137 ORs slice84 with slice21 OR slice5 before slice96 is narrowed to slice5 AND NOT
        // slice21 for slice72.
        s.slice96 = s.slice21 | s.slice5;
        s.slice137 = s.slice84 | s.slice96;
        s.slice96 = s.slice96 & ~s.slice21;
        s.slice72 = s.slice84 | s.slice96;
        s.slice137 = s.slice96 ^ s.slice137;
        s.slice96 = s.slice51 & s.slice5;
        s.slice138 = s.slice51 & ~s.slice5;
        s.slice19 = s.slice56 | s.slice5;
        s.slice163 = s.slice19 ^ s.slice51;
        s.slice181 = s.slice51 & ~s.slice19;
        s.slice181 = s.slice56 ^ s.slice181;
        s.slice183 = s.slice51 & ~s.slice19;
        s.slice141 = s.slice19 ^ s.slice141;
        s.slice141 = s.slice97 & ~s.slice141;
        s.slice19 = s.slice51 & ~s.slice5;
        s.slice19 = s.slice18 ^ s.slice19;
        s.slice114 = s.slice5 & s.slice21;
        // slice21 AND NOT (slice5 AND slice21) reduces to slice21 AND NOT slice5.
        s.slice144 = s.slice21 & ~s.slice114;
        s.slice184 = s.slice144 ^ s.slice184;
        s.slice104 = s.slice144 ^ s.slice104;
        s.slice98 = s.slice84 | s.slice144;
        s.slice98 = s.slice144 ^ s.slice98;
        s.slice139 = s.slice114 ^ s.slice139;
        s.slice114 = s.slice56 & ~s.slice5;
        s.slice144 = s.slice51 & ~s.slice114;
        s.slice162 = s.slice114 ^ s.slice162;
        s.slice96 = s.slice114 ^ s.slice96;
        s.slice142 = s.slice114 ^ s.slice142;
        s.slice125 = s.slice114 | s.slice5;
        s.slice180 = s.slice125 ^ s.slice180;
        s.slice144 = s.slice125 ^ s.slice144;
        s.slice144 = s.slice97 & s.slice144;
        s.slice125 = s.slice51 & ~s.slice114;
        s.slice125 = s.slice114 ^ s.slice125;
        s.slice70 = s.slice51 & s.slice114;
        s.slice70 = s.slice18 ^ s.slice70;
        s.slice138 = s.slice114 ^ s.slice138;
        s.slice157 = s.slice114 ^ s.slice51;
        s.slice88 = s.slice51 & s.slice5;
        s.slice88 = s.slice56 ^ s.slice88;
        s.slice87 = s.slice56 ^ s.slice5;
        s.slice43 = s.slice51 & s.slice87;
        s.slice43 = s.slice56 ^ s.slice43;
        s.slice92 = s.slice87 ^ s.slice51;
        s.slice179 = s.slice87 ^ s.slice179;
        s.slice87 = s.slice21 & ~s.slice5;
        s.slice147 = s.slice87 ^ s.slice147;
        s.slice69 = s.slice5 ^ s.slice84;
        // slice99, still slice93 OR slice132, becomes slice93 AND NOT slice132. slice36 is then
        // rebuilt from its own value, so every earlier reader of slice36 must already have run.
        s.slice99 = s.slice99 & ~s.slice132;
        s.slice36 = s.slice36 | s.slice99;
        s.slice36 = s.slice133 ^ s.slice36;
        s.slice36 = s.slice36 & ~s.slice187;
        s.slice133 = s.slice108 & ~s.slice132;
        s.slice133 = s.slice132 ^ s.slice133;
        s.slice153 = s.slice133 ^ s.slice153;
        s.slice36 = s.slice153 ^ s.slice36;
        s.slice36 = s.slice36 & ~s.slice140;
        s.slice36 = s.slice158 ^ s.slice36;
        s.slice115 = s.slice36 ^ s.slice115;
        // slice36, slice133 and slice109 all get slice89 AND NOT slice115, and slice153 and
        // slice118 both get slice115 OR slice89.
        s.slice36 = s.slice89 & ~s.slice115;
        s.slice158 = s.slice89 ^ s.slice115;
        s.slice153 = s.slice115 | s.slice89;
        s.slice133 = s.slice89 & ~s.slice115;
        s.slice118 = s.slice115 | s.slice89;
        s.slice109 = s.slice89 & ~s.slice115;
        // (slice89 AND NOT slice115) XOR slice89 equals slice89 AND slice115. After masking by
        // slice112, slice134 is kept only where that value is 0.
        s.slice35 = s.slice89 & ~s.slice115;
        s.slice35 = s.slice89 ^ s.slice35;
        s.slice35 = s.slice35 & s.slice112;
        s.slice35 = s.slice134 & ~s.slice35;
        s.slice78 = s.slice132 & ~s.slice78;
        s.slice78 = s.slice27 ^ s.slice78;
        s.slice73 = s.slice78 ^ s.slice73;
        s.slice73 = s.slice73 | s.slice38;
        s.slice73 = s.slice156 ^ s.slice73;
        // slice29 absorbs the slice73 chain. The rest of the step combines slice29 with slice7,
        // slice37, slice45 and slice53 and with the words prepared from slice5 and slice21.
        s.slice29 = s.slice73 ^ s.slice29;
        s.slice73 = s.slice71 & ~s.slice29;
        s.slice73 = s.slice37 ^ s.slice73;
        s.slice73 = s.slice45 | s.slice73;
        // (slice172 AND NOT slice29) XOR slice172 equals slice172 AND slice29.
        s.slice156 = s.slice172 & ~s.slice29;
        s.slice156 = s.slice172 ^ s.slice156;
        s.slice78 = s.slice156 & ~s.slice45;
        s.slice182 = s.slice182 & s.slice29;
        s.slice182 = s.slice98 ^ s.slice182;
        s.slice182 = s.slice37 & s.slice182;
        s.slice27 = s.slice29 | s.slice71;
        s.slice27 = s.slice7 ^ s.slice27;
        s.slice27 = s.slice45 & ~s.slice27;
        s.slice130 = s.slice29 & ~s.slice130;
        s.slice130 = s.slice137 ^ s.slice130;
        s.slice137 = s.slice101 & ~s.slice29;
        s.slice151 = s.slice29 | s.slice37;
        s.slice151 = s.slice37 ^ s.slice151;
        s.slice78 = s.slice151 ^ s.slice78;
        s.slice148 = s.slice151 ^ s.slice148;
        // slice53 is the last selector in this group. slice148, slice110, slice78, slice102,
        // slice130, slice27, slice151 and slice172 each end with a term ANDed with slice53 or its
        // complement.
        s.slice148 = s.slice53 & ~s.slice148;
        s.slice148 = s.slice78 ^ s.slice148;
        s.slice151 = s.slice151 & ~s.slice45;
        s.slice78 = s.slice29 | s.slice7;
        s.slice110 = s.slice45 & ~s.slice78;
        s.slice110 = s.slice101 ^ s.slice110;
        s.slice110 = s.slice53 & s.slice110;
        s.slice13 = s.slice45 & ~s.slice78;
        s.slice13 = s.slice137 ^ s.slice13;
        s.slice110 = s.slice13 ^ s.slice110;
        s.slice78 = s.slice45 & ~s.slice78;
        s.slice78 = s.slice37 ^ s.slice78;
        s.slice78 = s.slice53 & ~s.slice78;
        s.slice68 = s.slice29 | s.slice68;
        s.slice68 = s.slice71 ^ s.slice68;
        s.slice127 = s.slice68 ^ s.slice127;
        s.slice78 = s.slice127 ^ s.slice78;
        s.slice127 = s.slice175 ^ s.slice29;
        s.slice151 = s.slice127 ^ s.slice151;
        s.slice184 = s.slice184 & ~s.slice29;
        s.slice184 = s.slice98 ^ s.slice184;
        s.slice184 = s.slice37 & ~s.slice184;
        // slice94 (slice7 AND slice37), masked by NOT slice29, is read for slice98 and then
        // written back to slice94. slice98 must be taken first.
        s.slice98 = s.slice94 & ~s.slice29;
        s.slice98 = s.slice172 ^ s.slice98;
        s.slice102 = s.slice98 ^ s.slice102;
        s.slice102 = s.slice53 & s.slice102;
        s.slice73 = s.slice98 ^ s.slice73;
        s.slice94 = s.slice94 & ~s.slice29;
        s.slice94 = s.slice45 & ~s.slice94;
        s.slice94 = s.slice127 ^ s.slice94;
        s.slice111 = s.slice29 & s.slice111;
        s.slice111 = s.slice69 ^ s.slice111;
        s.slice69 = s.slice45 | s.slice29;
        s.slice102 = s.slice69 ^ s.slice102;
        s.slice57 = s.slice29 | s.slice57;
        s.slice57 = s.slice87 ^ s.slice57;
        s.slice57 = s.slice37 & s.slice57;
        s.slice57 = s.slice111 ^ s.slice57;
        s.slice87 = s.slice29 & s.slice87;
        s.slice87 = s.slice72 ^ s.slice87;
        s.slice87 = s.slice37 & ~s.slice87;
        s.slice87 = s.slice130 ^ s.slice87;
        s.slice130 = s.slice172 & ~s.slice29;
        s.slice130 = s.slice175 ^ s.slice130;
        s.slice130 = s.slice130 & ~s.slice45;
        s.slice130 = s.slice156 ^ s.slice130;
        s.slice130 = s.slice53 & ~s.slice130;
        s.slice147 = s.slice29 & s.slice147;
        s.slice147 = s.slice154 ^ s.slice147;
        s.slice184 = s.slice147 ^ s.slice184;
        s.slice104 = s.slice29 & ~s.slice104;
        s.slice104 = s.slice139 ^ s.slice104;
        s.slice182 = s.slice104 ^ s.slice182;
        s.slice104 = s.slice71 & ~s.slice29;
        s.slice104 = s.slice101 ^ s.slice104;
        s.slice104 = s.slice104 & ~s.slice45;
        s.slice104 = s.slice127 ^ s.slice104;
        s.slice130 = s.slice104 ^ s.slice130;
        s.slice175 = s.slice29 | s.slice175;
        s.slice175 = s.slice71 ^ s.slice175;
        s.slice27 = s.slice175 ^ s.slice27;
        s.slice27 = s.slice53 & ~s.slice27;
        s.slice27 = s.slice151 ^ s.slice27;
        s.slice151 = s.slice7 & ~s.slice29;
        s.slice151 = s.slice7 ^ s.slice151;
        s.slice151 = s.slice151 & ~s.slice45;
        s.slice151 = s.slice29 ^ s.slice151;
        s.slice151 = s.slice53 & s.slice151;
        s.slice151 = s.slice73 ^ s.slice151;
        // slice172 is updated from its own value in three steps, gated by slice29, slice45 and
        // slice53, then XORed with slice94.
        s.slice172 = s.slice172 & ~s.slice29;
        s.slice172 = s.slice172 & s.slice45;
        s.slice172 = s.slice53 & ~s.slice172;
        s.slice172 = s.slice94 ^ s.slice172;
        // slice94 is reused as slice108 AND slice93 AND NOT slice132. It finishes slice185 and
        // slice74, which are joined into slice23.
        s.slice94 = s.slice93 & ~s.slice132;
        s.slice94 = s.slice108 & s.slice94;
        s.slice185 = s.slice94 ^ s.slice185;
        s.slice185 = s.slice187 | s.slice185;
        s.slice185 = s.slice99 ^ s.slice185;
        s.slice185 = s.slice185 & ~s.slice140;
        s.slice74 = s.slice94 ^ s.slice74;
        s.slice74 = s.slice187 | s.slice74;
        s.slice74 = s.slice85 ^ s.slice74;
        s.slice185 = s.slice74 ^ s.slice185;
        s.slice23 = s.slice185 ^ s.slice23;
        // This is the last write of the step. slice91 becomes slice33 where slice91 was 0, and 0
        // elsewhere, and it stays in the state like every other field.
        s.slice91 = s.slice33 & ~s.slice91;
    }
}
