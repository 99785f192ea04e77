(prune-nodes (PUNC -NONE-))
(head-rules
 (S (left VP S SBAR))
 (VP (left VP))
 (PP (left PP))
 (SBAR (left SUB_CONJ S))
 (NP (left NP NOUN DET+NOUN NOUN_PROP DET+NOUN_PROP))
 (* (left)))
(arg-contexts
 (S (NP SBAR S))
 (VP (NP SBAR S))
 (PP (NP SBAR S))
 (SBAR (S)))
(sem-tag-arg-stop-list (ADV TMP LOC DIR MNR PRP VOC))
